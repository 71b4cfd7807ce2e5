/*
 * Checks the network layer against a MockWebServer: before each test NetworkConfig is pointed at
 * /api/ on the server, then ApiService and RxHttp calls are awaited inside runBlocking and the
 * recorded requests are inspected. Request fields and common headers must travel encrypted in
 * encryptData, answers are decoded through ResponseParser, and both server error codes and HTTP
 * failures must reach the caller's error path.
 */
package network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.data.bean.UserBean
import com.daldero.library.ads.help.AdsApi
import com.daldero.library.net.encrypt.ZJEncrypt
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parser.ResponseParser
import rxhttp.RxHttpPlugins
import rxhttp.async
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.param.RxHttp

@RunWith(RobolectricTestRunner::class)
class NetworkConfigTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // With /api/ as the base, a relative path such as user/info is sent as /api/user/info.
        NetworkConfig.init(app, server.url("/api/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun encryptedLoginSendsHeadersInEncryptDataAndParsesTheDecryptedAnswer() = runBlocking {
        val data = ZJEncrypt.ZJ_encode_synced(app, """{"sessionid":"s1","user":{"nickName":"Ann"}}""")
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","encryptData":"$data"}"""))

        // await suspends until the answer is parsed; the decoded encryptData becomes the UserBean.
        val user = ApiService.userLogin<UserBean>(mapOf("mobile" to "138")).await()

        assertEquals("s1", user.sessionId)
        assertEquals("Ann", user.user.nickName)
        val request = server.takeRequest()
        assertEquals("/api/user/loginByMobile", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        // encryptVersion travels in clear beside encryptData and must carry the exact value shown.
        assertEquals("AE86_3C8_5", body["encryptVersion"].asString)
        val sent = JsonParser.parseString(ZJEncrypt.ZJ_decode_synced(app, body["encryptData"].asString)).asJsonObject
        assertEquals("138", sent["mobile"].asString)
        // The common headers ride inside the encrypted body, next to the caller's own fields.
        assertEquals("android", sent["headers"].asJsonObject["system"].asString)
        assertEquals("Other", sent["headers"].asJsonObject["channel"].asString)
    }

    @Test
    fun bindMobileSendsTheCallersMobileAndCodeEncrypted() = runBlocking {
        // An answer without encryptData; the call must return its message, bound, as the String
        // result.
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"bound"}"""))

        assertEquals("bound", ApiService.userBindMobile<String>(mapOf("mobile" to "138", "verifyCode" to "1234")).await())

        val request = server.takeRequest()
        assertEquals("/api/user/bindMobile", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val sent = JsonParser.parseString(ZJEncrypt.ZJ_decode_synced(app, body["encryptData"].asString)).asJsonObject
        assertEquals("138", sent["mobile"].asString)
        assertEquals("1234", sent["verifyCode"].asString)
    }

    @Test
    fun encryptedFormSendsOnlyTheEncryptedFields() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"done"}"""))

        RxHttp.postEncryptForm("user/info").add("mobile", "138").toAwait(ResponseParser<String>(String::class.java)).await()

        // Splits the form body into field names; only the two encryption fields may appear, so
        // mobile must be inside encryptData.
        val fields = server.takeRequest().body.readUtf8().split("&").map { it.substringBefore("=") }
        assertEquals(listOf("encryptData", "encryptVersion"), fields)
    }

    @Test
    fun pdfConversionUploadsTheGivenDocument() = runBlocking {
        val doc = File(app.cacheDir, "scan.pdf").apply { writeText("%PDF-1.4 page") }
        // The conversion service has its own fixed address: its request is sent to the mock server instead.
        RxHttpPlugins.init(RxHttpPlugins.okHttpClient.newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(server.url(chain.request().url.encodedPath)).build())
        }.build())
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"done"}"""))

        assertEquals("done", ApiService.convertPdf<String>(mapOf("type" to "docx"), doc).await())

        val body = server.takeRequest().body.readUtf8()
        // The multipart body must name the file scan.pdf and contain its text.
        assertTrue(body.contains("filename=\"scan.pdf\"") && body.contains("%PDF-1.4 page"))
    }

    @Test
    fun signedGetCarriesTheUpperCaseSignOfTheCommonHeaders() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"done"}"""))

        assertEquals("done", RxHttp.getSignParam("user/info").add("id", 7).toAwait(ResponseParser<String>(String::class.java)).await())

        val request = server.takeRequest()
        // Parameters of a GET go into the query string.
        assertEquals("/api/user/info?id=7", request.path)
        // Rebuilds the signed text from non-empty headers in alphabetical order, as
        // channel=Other&system=android&time=...&version=..., and the sign header must be its
        // upper-case signature.
        val signed = listOf("channel", "system", "time", "version")
            .mapNotNull { k -> request.getHeader(k)?.takeIf { it.isNotEmpty() }?.let { "$k=$it" } }.joinToString("&")
        assertEquals(ZJEncrypt.ZJ_sign_synced(app, signed).uppercase(), request.getHeader("sign"))
    }

    @Test
    fun serverErrorsReachTheCallersErrorPath() = runBlocking {
        // Two failures queued: a code-401 envelope for getAppConfig, then an HTTP 500 for the ECPM
        // report.
        server.enqueue(MockResponse().setBody("""{"code":401,"message":"login expired","encryptData":""}"""))
        server.enqueue(MockResponse().setResponseCode(500))

        var error: Throwable? = null
        @Suppress("OPT_IN_USAGE")
        assertNull(ApiService.getAppConfig<UserBean>().async(GlobalScope).tryAwait { error = it })
        assertEquals("401", (error as ParseException).errorCode)
        // onErrorReturnItem turns the HTTP 500 into an empty-string result instead of a thrown
        // error.
        assertEquals("", AdsApi.reportEcpm("""{"ecpm":1}""").onErrorReturnItem("").await())
    }
}

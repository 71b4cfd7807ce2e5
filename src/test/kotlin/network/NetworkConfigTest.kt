package network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.data.bean.UserBean
import com.daldero.library.ads.help.AdsApi
import com.daldero.library.net.encrypt.ZJEncrypt
import com.google.gson.JsonParser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parser.ResponseParser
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
        NetworkConfig.init(app, server.url("/api/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun encryptedLoginSendsHeadersInEncryptDataAndParsesTheDecryptedAnswer() = runBlocking {
        val data = ZJEncrypt.ZJ_encode_synced(app, """{"sessionid":"s1","user":{"nickName":"Ann"}}""")
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","encryptData":"$data"}"""))

        val user = ApiService.userLogin<UserBean>(mapOf("mobile" to "138")).await()

        assertEquals("s1", user.sessionId)
        assertEquals("Ann", user.user.nickName)
        val request = server.takeRequest()
        assertEquals("/api/user/loginByMobile", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("AE86_3C8_5", body["encryptVersion"].asString)
        val sent = JsonParser.parseString(ZJEncrypt.ZJ_decode_synced(app, body["encryptData"].asString)).asJsonObject
        assertEquals("138", sent["mobile"].asString)
        assertEquals("android", sent["headers"].asJsonObject["system"].asString)
        assertEquals("Other", sent["headers"].asJsonObject["channel"].asString)
    }

    @Test
    fun signedGetCarriesTheUpperCaseSignOfTheCommonHeaders() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"done"}"""))

        assertEquals("done", RxHttp.getSignParam("user/info").add("id", 7).toAwait(ResponseParser<String>(String::class.java)).await())

        val request = server.takeRequest()
        assertEquals("/api/user/info?id=7", request.path)
        val signed = listOf("channel", "system", "time", "version")
            .mapNotNull { k -> request.getHeader(k)?.takeIf { it.isNotEmpty() }?.let { "$k=$it" } }.joinToString("&")
        assertEquals(ZJEncrypt.ZJ_sign_synced(app, signed).uppercase(), request.getHeader("sign"))
    }

    @Test
    fun serverErrorsReachTheCallersErrorPath() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":401,"message":"login expired","encryptData":""}"""))
        server.enqueue(MockResponse().setResponseCode(500))

        var error: Throwable? = null
        @Suppress("OPT_IN_USAGE")
        assertNull(ApiService.getAppConfig<UserBean>().async(GlobalScope).tryAwait { error = it })
        assertEquals("401", (error as ParseException).errorCode)
        assertEquals("", AdsApi.reportEcpm("""{"ecpm":1}""").onErrorReturnItem("").await())
    }
}

/*
 * Configures RxHttp globally and manages the common values sent with every request. init stores
 * the Application and builds one OkHttp client with a file cookie store, default hostname checks,
 * an SSL factory and a single timeout. It then registers CommonHeaderApplier, which copies every
 * RequestParams entry into each request's headers, and ResponseDecryptor, which rewrites response
 * bodies through decryptResponse. getApplication and everything that uses it need init or
 * setApplication to run first, because the field is lateinit.
 */
package network

import android.app.Application
import android.os.Build
import android.text.TextUtils
import com.daldero.library.net.encrypt.ZJEncrypt
import java.io.File
import java.net.Proxy
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import com.meituan.android.walle.WalleChannelReader
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.callback.Function
import rxhttp.wrapper.cookie.CookieStore
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.ssl.HttpsUtils
import rxhttp.wrapper.utils.GsonUtil

object NetworkConfig {

    private lateinit var application: Application

    // 编码Header
    fun encodeHeaderValue(value: String?): String {
        // Null input yields the literal text null rather than an empty value.
        var result = "null"
        if (value != null) {
            result = value.replace("\n", "", false)
            // After newlines are dropped, one character at or below 31 or at or above 127 makes
            // the whole string UTF-8 URL-encoded, because OkHttp rejects such header values. For
            // example, "Pixel ä" becomes "Pixel+%C3%A4", while plain ASCII passes unchanged.
            for (i in 0 until result.length) {
                val c = result[i]
                if (c.toInt() <= 31 || c.toInt() >= 127) {
                    result = URLEncoder.encode(result, "UTF-8")
                    break
                }
            }
        }
        return result
    }

    // HostnameVerifier
    private fun verifyHostname(hostname: String?, sslSession: SSLSession?): Boolean {
        // A missing hostname or session is rejected without calling the platform verifier.
        if (hostname == null || sslSession == null) {
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession)
    }


    /**
     * 初始化RxHttp全局默认配置
     *
     * @param context    Application
     * @param baseUrl    请求baseUr
     * @param timeout    超时时间
     * @param isShowLog  是否开启Log
     */
    fun init(
        context: Application,
        baseUrl: String,
        timeout: Long = 20,
        isShowLog: Boolean = false,
        proxy: Proxy = Proxy.NO_PROXY
    ) {
        // Stored first because getChannel, reached later through addCommonHeaders, reads it back
        // via getApplication.
        setApplication(context)
        //https证书添加信任
        val sslParams = HttpsUtils.getSslSocketFactory()
        // The timeout is in seconds and is shared by connect, read and write, 20 by default.
        // Cookies persist in the RxHttpCookie file under the external cache dir.
        val clientBuilder = OkHttpClient.Builder()
            .cookieJar(
                CookieStore(
                    File(
                        context.externalCacheDir,
                        "RxHttpCookie"
                    )
                )
            )
            .hostnameVerifier(HostnameVerifier { hostname: String?, sslSession: SSLSession? ->
                verifyHostname(
                    hostname,
                    sslSession
                )
            })
            .sslSocketFactory(
                sslParams.sSLSocketFactory,
                sslParams.trustManager
            )
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .build()
        //全局自动添加Param参数
        RxHttpPlugins.init(clientBuilder)
            .setOnParamAssembly(CommonHeaderApplier())
            .setResultDecoder(ResponseDecryptor())
            .setDebug(isShowLog)
        BaseUrlConfig.baseUrl = baseUrl
        addCommonHeaders(context)
    }

    /**
     * 添加默认通用Header
     */
    fun addCommonHeaders(application: Application) {
        if (DevInfo.isFirstInit()) { //防止重复添加
            addHeader("system", "android")
            addHeader("model", Build.MODEL)
            addHeader("channel", getChannel())
            DevInfo.setFirstInit(false)
        }
        // Version is written on every call, outside the first-init guard. A null versionName is
        // stored as an empty string.
        val packInfo = application.packageManager
            .getPackageInfo(application.packageName, 0)
        addHeader("version", packInfo.versionName.orEmpty())
    }


    /**
     * 获取渠道号
     */
    fun getChannel(): String {
        var channel = "Other"
        // Any exception from the reader, including the !! failing on a null result, keeps the
        // fallback Other.
        try {
            channel = WalleChannelReader.getChannel(getApplication(), "Other")!!
        } catch (ignored: Exception) {
        }
        return channel
    }

    /**
     * 全局自动给每个参数添加header
     */
    fun addHeader(key: String, value: String) {
        // CommonHeaderApplier later sends each stored pair as an HTTP header on every request.
        RequestParams.addParam(key, value)
    }

    fun addHeaders(map: Map<String, Any>) {
        map.forEach { (key: String, value: Any?) ->
            value ?: return@forEach
            RequestParams.addParam(key, value)
        }
    }

    /**
     * Request body 响应解密
     */
    class ResponseDecryptor : Function<String?, String?> {
        override fun apply(data: String?): String? {
            var result = data
            // Null or empty bodies pass through untouched. Otherwise the JSON object is read into
            // a map and handed to decryptResponse together with the raw text.
            if (!TextUtils.isEmpty(data)) {
                val dataMap =
                    GsonUtil.fromJson(data, HashMap::class.java) as HashMap<String, String>
                result = decryptResponse(dataMap, data ?: "")
            }
            return result
        }
    }

    /**
     * 全局自动给每个参数添加header
     */
    class CommonHeaderApplier : Function<Param<*>, Param<*>> {
        override fun apply(request: Param<*>?): Param<*>? {
            if (request != null) {
                val method = request.method
                // getParams also supplies a fresh time entry, so each request gets a current time
                // header. Every value goes through encodeHeaderValue.
                for ((key, value) in RequestParams.getParams()) {
                    request.addHeader(key, encodeHeaderValue(value.toString()))
                    if (!method.isGet()) {
                        method.isPost()
                    }
                }
            }
            return request
        }


    }

    /**
     * Synchronized on NetworkConfig, so concurrent responses are decrypted one at a time.
     */
    @Synchronized
    fun decryptResponse(dataMap: HashMap<String, String>, data: String):String {
        val encryptDataValue = dataMap["encryptData"]
        var newResStr = ""
        if (!TextUtils.isEmpty(encryptDataValue)) {
            // 解密encryptData
            val decodeValue = ZJEncrypt.ZJ_decode_synced(getApplication(), encryptDataValue)
            // Works by text substitution: every occurrence of the quoted value is replaced by the
            // decoded text without quotes. For example, {"encryptData":"abc"} with decoded text
            // {"a":1} becomes {"encryptData":{"a":1}}.
            val encryptDataStr = "\"$encryptDataValue\""

            // 替换encryptData的内容部分
            newResStr = data.replace(encryptDataStr, decodeValue, false)
        } else {
            // When encryptData is missing or empty, only the exact text "encryptData":"",
            // including its trailing comma, is removed. An empty field in the last position
            // therefore stays.
            newResStr = data.replace("\"encryptData\":\"\",", "", false)
        }
        return newResStr
    }

    /**
     * 接口返回数据加密
     */
    fun isEncrypted(response: String?): Boolean {
        return false
    }

    fun setDebugTag(tag: String) {
    }
    fun getApplication(): Application {
        return application
    }

    fun setApplication(application: Application) {
        this.application = application
    }

    fun release() {
    }

    fun emptyString(): String {
        return ""
    }
}

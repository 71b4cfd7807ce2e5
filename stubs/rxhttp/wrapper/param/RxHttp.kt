// Stand-in for the class rxhttp-compiler generates (rxhttp.wrapper.param.RxHttp; RxHttp and its compiler are not
// served): the request builders the code calls, including those of the app's @Param classes in app/signing, over
// OkHttp 4 + Gson + RxJava3. Timeouts are in milliseconds; toObservableResponse / toObservablePageResponse /
// toObservable answer through the response / page / plain parser.
package rxhttp.wrapper.param

import app.signing.EncryptFormRequest
import app.signing.EncryptJsonArrayRequest
import app.signing.EncryptJsonRequest
import app.signing.SignFormRequest
import app.signing.SignJsonRequest
import app.signing.SignedGetRequest
import com.daldero.library.net.entity.base.ApiEncryptPageResponse
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import network.BaseUrlConfig
import okhttp3.Call
import okhttp3.Request
import parser.PageResponseParser
import parser.ResponseParser
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser

class RxHttp(val param: Param<*>) : CallFactory {
    private val timeouts = LongArray(3)
    private var request: Request? = null

    fun add(key: String, value: Any?): RxHttp = apply { param.add(key, value) }

    fun addAll(map: Map<String, *>): RxHttp = apply { map.forEach { (k, v) -> param.add(k, v) } }

    /** Adds the fields of a JSON object (a JSON array param takes the elements of an array). */
    fun addAll(json: String): RxHttp = apply {
        if (param is JsonArrayParam) return addJsonElement(json)
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { (k, v) -> param.add(k, plain(v)) }
    }

    fun addJsonElement(json: String): RxHttp = apply {
        val element = JsonParser.parseString(json)
        (param as JsonArrayParam).addAll(if (element.isJsonArray) element.asJsonArray.toList() else listOf(element))
    }

    fun addFile(key: String, file: File): RxHttp = apply { (param as FormParam).addFile(key, file) }

    fun addFiles(key: String, files: List<File>): RxHttp = apply { files.forEach { addFile(key, it) } }

    fun addHeader(key: String, value: String): RxHttp = apply { param.addHeader(key, value) }

    /** The form goes out as multipart/form-data, with or without files. */
    fun setMultiForm(): RxHttp = apply { (param as FormParam).multipart = true }

    fun connectTimeout(millis: Long): RxHttp = apply { timeouts[0] = millis }

    fun readTimeout(millis: Long): RxHttp = apply { timeouts[1] = millis }

    fun writeTimeout(millis: Long): RxHttp = apply { timeouts[2] = millis }

    fun <T : Any> toObservableResponse(type: Class<T>): Observable<T> = toObservable(ResponseParser<T>(type))

    fun <T : Any> toObservablePageResponse(type: Class<T>): Observable<ApiEncryptPageResponse<T>> =
        toObservable(PageResponseParser<T>(type))

    fun <T : Any> toObservable(type: Class<T>): Observable<T> = toObservable(SimpleParser<T>(type))

    private fun <T : Any> toObservable(parser: Parser<T>): Observable<T> =
        Observable.fromCallable { newCall().execute().use { parser.onParse(it)!! } }.subscribeOn(Schedulers.io())

    /** JSON values go to form and query params as plain text. */
    private fun plain(v: JsonElement): Any = when {
        param is JsonParam -> v
        v.isJsonPrimitive -> v.asString
        else -> v.toString()
    }

    /** The param passes the assembly hook (common headers) once; the request is built once, so retries resend it. */
    @Synchronized
    override fun newCall(): Call {
        val built = request ?: run {
            RxHttpPlugins.onParamAssembly?.apply(param)
            param.buildRequest().also { request = it }
        }
        val base = RxHttpPlugins.okHttpClient
        val client = if (timeouts.all { it <= 0 }) base else base.newBuilder().apply {
            if (timeouts[0] > 0) connectTimeout(timeouts[0], TimeUnit.MILLISECONDS)
            if (timeouts[1] > 0) readTimeout(timeouts[1], TimeUnit.MILLISECONDS)
            if (timeouts[2] > 0) writeTimeout(timeouts[2], TimeUnit.MILLISECONDS)
        }.build()
        return client.newCall(built)
    }

    companion object {
        /** A url not starting with http is taken relative to BaseUrlConfig.baseUrl (the default domain). */
        private fun format(url: String): String {
            val base = BaseUrlConfig.baseUrl
            return when {
                url.startsWith("http") || base.isEmpty() -> url
                base.endsWith("/") && url.startsWith("/") -> base + url.substring(1)
                base.endsWith("/") || url.startsWith("/") || url.isEmpty() -> base + url
                else -> "$base/$url"
            }
        }

        @JvmStatic
        fun postJson(url: String) = RxHttp(JsonParam(format(url), Method.POST))

        @JvmStatic
        fun postForm(url: String) = RxHttp(FormParam(format(url), Method.POST))

        @JvmStatic
        fun postJsonArray(url: String) = RxHttp(JsonArrayParam(format(url), Method.POST))

        @JvmStatic
        fun get(url: String) = RxHttp(NoBodyParam(format(url), Method.GET))

        @JvmStatic
        fun postEncryptJson(url: String) = RxHttp(EncryptJsonRequest(format(url)))

        @JvmStatic
        fun postEncryptForm(url: String) = RxHttp(EncryptFormRequest(format(url)))

        @JvmStatic
        fun postEncryptJsonArray(url: String) = RxHttp(EncryptJsonArrayRequest(format(url)))

        @JvmStatic
        fun postSignForm(url: String) = RxHttp(SignFormRequest(format(url)))

        @JvmStatic
        fun postSignJsonParam(url: String) = RxHttp(SignJsonRequest(format(url)))

        @JvmStatic
        fun getSignParam(url: String) = RxHttp(SignedGetRequest(format(url)))
    }
}

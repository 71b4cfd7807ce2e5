// Stand-in for RxHttp's Param classes (rxhttp.wrapper.param, not served): Param, FormParam, JsonParam,
// JsonArrayParam and NoBodyParam. Built on OkHttp 4 + Gson.
package rxhttp.wrapper.param

import java.io.File
import java.net.URLConnection
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.entity.KeyValuePair
import rxhttp.wrapper.utils.GsonUtil

private val JSON = "application/json; charset=utf-8".toMediaType()

/** Param: url, method and headers of one request; subclasses give the body. */
@Suppress("UNCHECKED_CAST")
abstract class Param<P : Param<P>>(url: String, val method: Method) {
    /** The url without query parameters. */
    val simpleUrl: String = url
    val url: String get() = getHttpUrl().toString()
    private val headersBuilder = Headers.Builder()

    val headers: Headers get() = headersBuilder.build()

    fun addHeader(key: String, value: String): P = apply { headersBuilder.add(key, value) } as P

    fun removeAllHeader(key: String): P = apply { headersBuilder.removeAll(key) } as P

    /** A body (or query) parameter. */
    abstract fun add(key: String, value: Any?): P

    open fun getHttpUrl(): HttpUrl = simpleUrl.toHttpUrl()

    open fun getRequestBody(): RequestBody? = null

    /** The body is built first: custom params move or add headers while building it. */
    fun buildRequest(): Request {
        val body = if (method.isGet()) null else getRequestBody()
        val httpUrl = getHttpUrl()
        return Request.Builder().url(httpUrl).method(method.name, body).headers(headers).build()
    }
}

/** FormParam: url-encoded form, multipart when files are added (or asked for). */
open class FormParam(url: String, method: Method) : Param<FormParam>(url, method) {
    var bodyParam: MutableList<KeyValuePair>? = null
        private set
    private val files = ArrayList<Pair<String, File>>()
    internal var multipart = false

    override fun add(key: String, value: Any?): FormParam = apply {
        (bodyParam ?: ArrayList<KeyValuePair>().also { bodyParam = it }).add(KeyValuePair(key, value))
    }

    internal fun addFile(key: String, file: File) = files.add(key to file)

    override fun getRequestBody(): RequestBody {
        val params = bodyParam.orEmpty().filter { it.value != null }
        if (!multipart && files.isEmpty()) {
            return FormBody.Builder().apply { params.forEach { add(it.key, it.value.toString()) } }.build()
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.forEach { builder.addFormDataPart(it.key, it.value.toString()) }
        files.forEach { (key, file) ->
            val type = (URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream").toMediaType()
            builder.addFormDataPart(key, file.name, file.asRequestBody(type))
        }
        return builder.build()
    }
}

/** JsonParam: a JSON object body. */
@Suppress("UNCHECKED_CAST")
open class JsonParam(url: String, method: Method) : Param<JsonParam>(url, method) {
    private var fields: LinkedHashMap<String, Any?>? = null

    override fun add(key: String, value: Any?): JsonParam = apply {
        (fields ?: LinkedHashMap<String, Any?>().also { fields = it })[key] = value
    }

    val bodyParam: MutableMap<String, Any>? get() = fields as MutableMap<String, Any>?

    override fun getRequestBody(): RequestBody = GsonUtil.toJson(fields ?: emptyMap<String, Any>()).toRequestBody(JSON)
}

/** JsonArrayParam: a JSON array body. */
open class JsonArrayParam(url: String, method: Method) : Param<JsonArrayParam>(url, method) {
    private var elements: ArrayList<Any>? = null

    /** Appends the object {key: value}. */
    override fun add(key: String, value: Any?): JsonArrayParam = addAll(listOf(mapOf(key to value)))

    val bodyParam: List<Any>? get() = elements

    fun addAll(list: List<Any>): JsonArrayParam = apply { (elements ?: ArrayList<Any>().also { elements = it }).addAll(list) }

    override fun getRequestBody(): RequestBody = GsonUtil.toJson(elements ?: emptyList<Any>()).toRequestBody(JSON)
}

/** NoBodyParam: parameters go to the query. */
open class NoBodyParam(url: String, method: Method) : Param<NoBodyParam>(url, method) {
    private val queryParam = ArrayList<KeyValuePair>()

    override fun add(key: String, value: Any?): NoBodyParam = apply { queryParam.add(KeyValuePair(key, value)) }

    /** The encoded query string of the added parameters ("" when none). */
    val encodedQuery: String get() = withQuery(HttpUrl.Builder().scheme("http").host("localhost").build()).encodedQuery ?: ""

    override fun getHttpUrl(): HttpUrl = withQuery(simpleUrl.toHttpUrl())

    private fun withQuery(base: HttpUrl): HttpUrl = base.newBuilder().apply {
        queryParam.filter { it.value != null }.forEach { addQueryParameter(it.key, it.value.toString()) }
    }.build()
}

// Stand-in for RxHttp's Param classes (rxhttp.wrapper.param, not served), under the names the code uses:
// v_2 = Param, i_2 = FormParam, q_2 = JsonParam, p_2 = JsonArrayParam, r_2 = NoBodyParam. Built on OkHttp 4 + Gson.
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
import rxhttp.wrapper.utils.i_2 as GsonUtil

private val JSON = "application/json; charset=utf-8".toMediaType()

/** Param: url, method and headers of one request; subclasses give the body. */
@Suppress("UNCHECKED_CAST")
abstract class v_2<P : v_2<P>>(url: String, val method: Method) {
    /** The url without query parameters. */
    val simpleUrl: String = url
    val url: String get() = w().toString()
    private val headers = Headers.Builder()

    /** getHeaders */
    fun a(): Headers = headers.build()

    fun addHeader(key: String, value: String): P = apply { headers.add(key, value) } as P

    /** removeAllHeader */
    fun t(key: String): P = apply { headers.removeAll(key) } as P

    /** add: a body (or query) parameter */
    abstract fun y(key: String, value: Any?): P

    /** getHttpUrl */
    open fun w(): HttpUrl = simpleUrl.toHttpUrl()

    open fun getRequestBody(): RequestBody? = null

    /** The body is built first: custom params move or add headers while building it. */
    fun buildRequest(): Request {
        val body = if (method.b()) null else getRequestBody()
        val httpUrl = w()
        return Request.Builder().url(httpUrl).method(method.name, body).headers(a()).build()
    }
}

/** FormParam: url-encoded form, multipart when files are added (or asked for). */
open class i_2(url: String, method: Method) : v_2<i_2>(url, method) {
    var bodyParam: MutableList<KeyValuePair>? = null
        private set
    private val files = ArrayList<Pair<String, File>>()
    internal var multipart = false

    override fun y(key: String, value: Any?): i_2 = apply {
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
open class q_2(url: String, method: Method) : v_2<q_2>(url, method) {
    private var bodyParam: LinkedHashMap<String, Any?>? = null

    override fun y(key: String, value: Any?): q_2 = apply {
        (bodyParam ?: LinkedHashMap<String, Any?>().also { bodyParam = it })[key] = value
    }

    /** getBodyParam */
    fun I0(): MutableMap<String, Any>? = bodyParam as MutableMap<String, Any>?

    override fun getRequestBody(): RequestBody = GsonUtil.toJson(bodyParam ?: emptyMap<String, Any>()).toRequestBody(JSON)
}

/** JsonArrayParam: a JSON array body. */
open class p_2(url: String, method: Method) : v_2<p_2>(url, method) {
    private var bodyParam: ArrayList<Any>? = null

    /** add: appends the object {key: value} */
    override fun y(key: String, value: Any?): p_2 = D0(listOf(mapOf(key to value)))

    /** getBodyParam */
    fun M0(): List<Any>? = bodyParam

    /** addAll */
    fun D0(list: List<Any>): p_2 = apply { (bodyParam ?: ArrayList<Any>().also { bodyParam = it }).addAll(list) }

    override fun getRequestBody(): RequestBody = GsonUtil.toJson(bodyParam ?: emptyList<Any>()).toRequestBody(JSON)
}

/** NoBodyParam: parameters go to the query. */
open class r_2(url: String, method: Method) : v_2<r_2>(url, method) {
    private val queryParam = ArrayList<KeyValuePair>()

    override fun y(key: String, value: Any?): r_2 = apply { queryParam.add(KeyValuePair(key, value)) }

    /** The encoded query string of the added parameters ("" when none). */
    fun z0(): String = withQuery(HttpUrl.Builder().scheme("http").host("localhost").build()).encodedQuery ?: ""

    override fun w(): HttpUrl = withQuery(simpleUrl.toHttpUrl())

    private fun withQuery(base: HttpUrl): HttpUrl = base.newBuilder().apply {
        queryParam.filter { it.value != null }.forEach { addQueryParameter(it.key, it.value.toString()) }
    }.build()
}

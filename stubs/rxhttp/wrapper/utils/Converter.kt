// Stand-in for RxHttp's response conversion (rxhttp.wrapper.utils, not served): a failed HTTP status throws,
// the body passes the result decoder set in RxHttpPlugins (setResultDecoder), then Gson gives the type asked for.
package rxhttp.wrapper.utils

import android.util.Log
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.exception.HttpStatusCodeException

fun Response.throwIfFatal(): Response = apply { if (!isSuccessful) throw HttpStatusCodeException(this) }

@Suppress("UNCHECKED_CAST")
fun <R> Response.convertTo(type: Type): R {
    val raw = throwIfFatal().body?.string().orEmpty()
    val result = RxHttpPlugins.resultDecoder?.apply(raw) ?: raw
    if (RxHttpPlugins.debug) Log.d("RxHttp", "<-- ${request.method} ${request.url} $result")
    return if (type == String::class.java) result as R else GsonUtil.fromJson(result, type)
}

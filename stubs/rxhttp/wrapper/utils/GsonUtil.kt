// Stand-in for RxHttp's GsonUtil (rxhttp.wrapper.utils, not served); hands on to Gson.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

object GsonUtil {
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    @JvmStatic
    fun buildGson(): Gson = gson

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)
}

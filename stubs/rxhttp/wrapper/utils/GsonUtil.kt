// Stand-in for RxHttp's GsonUtil (rxhttp.wrapper.utils, not served), under the name the code uses (i_2); hands on to Gson.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

object i_2 {
    @JvmStatic
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    /** fromJson */
    @JvmStatic
    fun <T> h(json: String?, type: Type): T = gson.fromJson(json, type)
}

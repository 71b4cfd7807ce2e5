// Stand-in for RxHttp's parsers (rxhttp.wrapper.parse, not served): a Parser turns an OkHttp response into a value.
package rxhttp.wrapper.parse

import java.lang.reflect.Type
import okhttp3.Response

fun interface Parser<T> {
    fun onParse(response: Response): T
}

abstract class TypeParser<T>(vararg val types: Type) : Parser<T>

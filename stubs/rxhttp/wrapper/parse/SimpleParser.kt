// Stand-in for RxHttp's SimpleParser (rxhttp.wrapper.parse.SimpleParser, not served): the whole (decoded)
// answer as the given type; String gives the text as it is.
package rxhttp.wrapper.parse

import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.utils.convertTo

open class SimpleParser<T>(type: Type) : TypeParser<T>(type) {
    override fun onParse(response: Response): T = response.convertTo(types[0])
}

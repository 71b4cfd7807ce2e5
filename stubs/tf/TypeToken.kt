// Stand-in for RxHttp's SimpleParser (not served), under the name the code uses (tf.TypeToken): the whole
// (decoded) answer as the given type; String gives the text as it is.
package tf

import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo

open class TypeToken<T>(type: Type) : TypeParser<T>(type) {
    override fun onParse(response: Response): T = response.convertTo(types[0])
}

// Stand-in for RxHttp's exceptions (rxhttp.wrapper.exception, not served): a failed HTTP status and a refused server answer.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

class HttpStatusCodeException(response: Response) : IOException("${response.code} ${response.message}")

class ParseException(val errorCode: String, message: String?) : IOException(message)

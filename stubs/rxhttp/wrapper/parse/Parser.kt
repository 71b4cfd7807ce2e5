// Stand-in for RxHttp's parsers (rxhttp.wrapper.parse, not served): a Parser turns an OkHttp response into a value.
package rxhttp.wrapper.parse

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.utils.throwIfFatal

fun interface Parser<T> {
    fun onParse(response: Response): T
}

abstract class TypeParser<T>(vararg val types: Type) : Parser<T>

/** The answer's bytes decoded as a bitmap. */
class BitmapParser : Parser<Bitmap> {
    override fun onParse(response: Response): Bitmap =
        BitmapFactory.decodeStream(response.throwIfFatal().body!!.byteStream()) ?: throw IOException("not an image")
}

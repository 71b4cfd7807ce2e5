// Stand-in for RxHttp's UriFactory (rxhttp.wrapper.callback.UriFactory, not served): where a download is
// written (insert) or resumed (query).
package rxhttp.wrapper.callback

import android.content.Context
import android.net.Uri
import okhttp3.Response

abstract class UriFactory(val context: Context) {
    abstract fun insert(response: Response): Uri

    open fun query(): Uri? = null
}

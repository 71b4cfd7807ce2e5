// Stand-in for RxHttp's UriFactory (not served), under the name the code uses (uri.BaseUriFactory): where a
// download is written (insert) or resumed (query).
package uri

import android.content.Context
import android.net.Uri
import okhttp3.Response

abstract class BaseUriFactory(val context: Context) {
    abstract fun insert(response: Response): Uri

    open fun query(): Uri? = null
}

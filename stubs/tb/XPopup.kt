// Stand-in for XPopup's XPopup.Builder under the name tb.XPopup (XPopup is not served): the one builder of com.lxj.xpopup.
package tb

import android.content.Context

class XPopup {
    class Builder(context: Context) : com.lxj.xpopup.XPopup.Builder(context)
}

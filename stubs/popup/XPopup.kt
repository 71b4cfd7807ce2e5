// Stand-in for XPopup's XPopup.Builder under the name popup.XPopup.PopupBuilder (XPopup is not served): the one builder of com.lxj.xpopup.
package popup

import android.content.Context

class XPopup {
    class PopupBuilder(context: Context) : com.lxj.xpopup.XPopup.Builder(context)
}

// Stand-in for XPopup's XPopup.Builder under the name popup.PopupDialog.Builder (XPopup is not served): the one builder of com.lxj.xpopup.
package popup

import android.content.Context
import com.lxj.xpopup.XPopup

class PopupDialog {
    class Builder(context: Context) : XPopup.Builder(context)
}

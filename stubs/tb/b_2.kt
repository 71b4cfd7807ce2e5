// Stand-in for XPopup's XPopup / XPopup.Builder under the names tb.b_2 / b_2.b_3 (XPopup is not served): the one builder of com.lxj.xpopup.
package tb

import android.content.Context
import com.lxj.xpopup.XPopup

class b_2 {
    class b_3(context: Context) : XPopup.Builder(context)
}

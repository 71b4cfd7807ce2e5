// Stand-in for XPopup's OnCancelListener under the name listener.CancelCallback (XPopup is not served; a Java caller implements it).
package listener

import com.lxj.xpopup.interfaces.OnCancelListener

fun interface CancelCallback : OnCancelListener

// Stand-in for XPopup's OnConfirmListener under the name listener.ConfirmCallback (XPopup is not served; a Java caller implements it).
package listener

import com.lxj.xpopup.interfaces.OnConfirmListener

fun interface ConfirmCallback : OnConfirmListener

// Stand-in for XPopup (com.lxj.xpopup, not served): the popup callback and the listeners of the confirm popups.
package com.lxj.xpopup.interfaces

import com.lxj.xpopup.core.BasePopupView

/**
 * Only onDismiss here; XPopup's callback reports many more events.
 */
interface XPopupCallback {
    fun onDismiss(popupView: BasePopupView)
}

open class SimpleCallback : XPopupCallback {
    override fun onDismiss(popupView: BasePopupView) {}
}

fun interface OnConfirmListener {
    fun onConfirm()
}

fun interface OnCancelListener {
    fun onCancel()
}

fun interface OnInputConfirmListener {
    fun onConfirm(text: String)
}

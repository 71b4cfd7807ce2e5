// Stand-in for XPopup (com.lxj.xpopup, not served): the builder that sets up a popup and makes the confirm / input popups.
package com.lxj.xpopup

import android.content.Context
import androidx.annotation.ColorInt
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.XPopupCallback

class XPopup {
    open class Builder(private val context: Context) {
        private val popupInfo = PopupInfo()

        fun dismissOnBackPressed(dismiss: Boolean): Builder = apply { popupInfo.dismissOnBackPressed = dismiss }

        fun dismissOnTouchOutside(dismiss: Boolean): Builder = apply { popupInfo.dismissOnTouchOutside = dismiss }

        fun navigationBarColor(@ColorInt color: Int): Builder = apply { popupInfo.navigationBarColor = color }

        fun shadowBgColor(@ColorInt color: Int): Builder = apply { popupInfo.shadowBgColor = color }

        fun setPopupCallback(callback: XPopupCallback?): Builder = apply { popupInfo.xPopupCallback = callback }

        fun popupAnimation(animation: PopupAnimation?): Builder = apply { popupInfo.popupAnimation = animation }

        fun maxWidth(maxWidth: Int): Builder = apply { popupInfo.maxWidth = maxWidth }

        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also { it.popupInfo = popupInfo }

        fun asConfirm(title: CharSequence?, content: CharSequence?, confirmListener: OnConfirmListener?): ConfirmPopupView =
            asConfirm(title, content, null, null, confirmListener, null, false)

        fun asConfirm(
            title: CharSequence?,
            content: CharSequence?,
            confirmListener: OnConfirmListener?,
            cancelListener: OnCancelListener?,
        ): ConfirmPopupView = asConfirm(title, content, null, null, confirmListener, cancelListener, false)

        fun asConfirm(
            title: CharSequence?,
            content: CharSequence?,
            cancelBtnText: CharSequence?,
            confirmBtnText: CharSequence?,
            confirmListener: OnConfirmListener?,
            cancelListener: OnCancelListener?,
            isHideCancel: Boolean,
        ): ConfirmPopupView = ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText, confirmListener, cancelListener, isHideCancel)
            .also { it.popupInfo = popupInfo }

        fun asInputConfirm(title: CharSequence?, content: CharSequence?, inputConfirmListener: OnInputConfirmListener?): InputConfirmPopupView =
            InputConfirmPopupView(context, title, content, inputConfirmListener).also { it.popupInfo = popupInfo }
    }
}

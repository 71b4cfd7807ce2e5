/*
 * Two extension functions that build an XPopup from the same options, wrap a ready popup view,
 * show it at once and return it. One takes its context from a Context and the other from a
 * Fragment. The color defaults are parsed with Color.parseColor from decoded strings on every call
 * that leaves them out.
 */
package com.cyroro.gccljsw.utils.ext

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.cyroro.gccljsw.StringDecoder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * 显示弹窗。
 *
 * @param popupView 弹窗视图。
 * @param isBack 是否监听返回按钮。
 * @param popupAnimation 弹窗动画（可选）。
 * @param navigationBarColor 导航栏颜色。
 * @param shadowBgColor 阴影背景颜色。
 * @param callback 弹窗回调。
 */
fun Context.showXPopup(
    popupView: BasePopupView,
    isBack: Boolean = false,
    popupAnimation: PopupAnimation? = null,
    @ColorInt navigationBarColor: Int = Color.parseColor(StringDecoder.decode("", "")),
    @ColorInt shadowBgColor: Int = Color.parseColor(StringDecoder.decode("", "")),
    callback: XPopupCallback = SimpleCallback()
): BasePopupView {
    // One flag drives both dismiss paths: isBack true lets the back key and a touch outside close
    // the popup, and false, the default, keeps it open for both.
    val builder = XPopup.Builder(this)
        .navigationBarColor(navigationBarColor)
        .shadowBgColor(shadowBgColor)
        .dismissOnBackPressed(isBack)
        .dismissOnTouchOutside(isBack)
        .setPopupCallback(callback)
    // Left null, the builder keeps its own animation setting.
    if (popupAnimation != null) builder.popupAnimation(popupAnimation)
    val popup = builder.asCustom(popupView)
    // Shown before returning, so the caller always gets a view that is already on screen.
    popup.show()
    return popup
}

/**
 * 显示弹窗。
 *
 * @receiver Fragment实例，用于获取 Context。
 * @param popupView 弹窗视图。
 * @param isBack 是否监听返回按钮。
 * @param popupAnimation 弹窗动画（可选）。
 * @param navigationBarColor 导航栏颜色。
 * @param shadowBgColor 阴影背景颜色。
 * @param callback 弹窗回调。
 */
fun Fragment.showXPopup(
    popupView: BasePopupView,
    isBack: Boolean = false,
    popupAnimation: PopupAnimation? = null,
    @ColorInt navigationBarColor: Int = Color.parseColor(StringDecoder.decode("", "")),
    @ColorInt shadowBgColor: Int = Color.parseColor(StringDecoder.decode("", "")),
    callback: XPopupCallback = SimpleCallback()
): BasePopupView {
    // requireContext throws IllegalStateException when the fragment is not attached, so call this
    // only while it is attached.
    val builder = XPopup.Builder(requireContext())
        .navigationBarColor(navigationBarColor)
        .shadowBgColor(shadowBgColor)
        .dismissOnBackPressed(isBack)
        .dismissOnTouchOutside(isBack)
        .setPopupCallback(callback)
    if (popupAnimation != null) builder.popupAnimation(popupAnimation)
    val popup = builder.asCustom(popupView)
    popup.show()
    return popup
}

// Stand-in for XPopup (com.lxj.xpopup, not served): popups shown over their activity's window, as an overlay in its decor view with a
// shadow behind the popup's own view. Back and a tap on the shadow dismiss it when its builder allows.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback

/** What an XPopup.Builder sets on the popups it makes. */
internal class PopupInfo {
    var dismissOnBackPressed = true
    var dismissOnTouchOutside = true
    var navigationBarColor: Int? = null
    var shadowBgColor = 0x7F000000
    var xPopupCallback: XPopupCallback? = null
    var popupAnimation: PopupAnimation? = null
    var maxWidth = 0
}

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    internal var popupInfo = PopupInfo()

    private var implView: View? = null
    private var backCallback: OnBackPressedCallback? = null
    private var dismissTask: Runnable? = null
    private var oldNavigationBarColor: Int? = null

    val activity: Activity
        get() = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
            ?: throw IllegalStateException("a popup needs an Activity context")

    /** The view made from [getImplLayoutId], there from the first show on. */
    val popupImplView: View
        get() = implView ?: throw IllegalStateException("the popup has not been shown yet")

    protected open fun getImplLayoutId(): Int = 0

    /** The width of the popup's view; 0 leaves it to the popup kind. */
    protected open fun getPopupWidth(): Int = 0

    /** Runs once, after the popup's view is made, before it is first seen. */
    protected open fun onCreate() {}

    internal open fun createImplView(): View = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)

    internal open val implGravity: Int = Gravity.CENTER

    internal open val defaultWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    internal open val implHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    private fun isShow(): Boolean = parent != null

    open fun show(): BasePopupView {
        if (isShow()) return this
        val host = activity
        if (implView == null) {
            val view = createImplView()
            view.isClickable = true
            // Here maxWidth sets the width whenever getPopupWidth gives none. In XPopup it only
            // caps the width.
            val width = getPopupWidth().takeIf { it > 0 } ?: popupInfo.maxWidth.takeIf { it > 0 } ?: defaultWidth
            addView(view, LayoutParams(width, implHeight, implGravity))
            implView = view
            setOnClickListener { if (popupInfo.dismissOnTouchOutside) dismiss() }
            onCreate()
        }
        setBackgroundColor(popupInfo.shadowBgColor)
        (host.window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        popupInfo.navigationBarColor?.let {
            oldNavigationBarColor = host.window.navigationBarColor
            host.window.navigationBarColor = it
        }
        if (host is ComponentActivity) {
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) dismiss()
                }
            }.also { host.onBackPressedDispatcher.addCallback(it) }
        }
        animateIn()
        return this
    }

    private fun animateIn() {
        val view = implView ?: return
        when (popupInfo.popupAnimation) {
            PopupAnimation.ScaleAlphaFromCenter -> {
                view.alpha = 0f
                view.scaleX = 0.8f
                view.scaleY = 0.8f
                view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).start()
            }
            PopupAnimation.TranslateAlphaFromTop -> {
                view.alpha = 0f
                view.translationY = -resources.displayMetrics.density * 48
                view.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_DURATION).start()
            }
            // Nothing animates here when no animation is set, while XPopup picks a default for
            // each popup kind.
            null -> {}
        }
    }

    open fun dismiss() {
        val decor = parent as? ViewGroup ?: return
        // The popup is removed at once, with no out-animation, so the dismiss task also runs
        // straight away. XPopup plays its out-animation first.
        decor.removeView(this)
        backCallback?.remove()
        backCallback = null
        oldNavigationBarColor?.let { activity.window.navigationBarColor = it }
        oldNavigationBarColor = null
        popupInfo.xPopupCallback?.onDismiss(this)
        dismissTask?.let {
            dismissTask = null
            it.run()
        }
    }

    /** Dismisses the popup, then runs [task]. */
    fun dismissWith(task: Runnable) {
        if (!isShow()) return
        dismissTask = task
        dismiss()
    }

    private companion object {
        const val ANIMATION_DURATION = 300L
    }
}

/** A popup in the middle of the window. */
open class CenterPopupView(context: Context) : BasePopupView(context)

/** A popup at the top of the window. */
open class PositionPopupView(context: Context) : BasePopupView(context) {
    override val implGravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL
}

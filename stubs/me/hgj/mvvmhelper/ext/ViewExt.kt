// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): view visibility and clicks that ignore repeats within an interval.
package me.hgj.mvvmhelper.ext

import android.os.SystemClock
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleOrGone(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.GONE
}

/** A second click within [interval] ms of the last one is dropped. */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    // One timer per view here; MvvmHelper shares one timer among all views.
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return@setOnClickListener
        lastClickTime = now
        action(it)
    }
}

/** The same click action on each of [views]. */
fun setOnclickNoRepeat(vararg views: View?, interval: Long = 500, action: (view: View) -> Unit) {
    views.forEach { it?.clickNoRepeat(interval, action) }
}

// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): view visibility and clicks that ignore repeats within an interval.
package me.hgj.mvvmhelper.ext

import android.os.SystemClock
import android.view.View

/** visible */
fun View.g() {
    visibility = View.VISIBLE
}

/** gone */
fun View.a() {
    visibility = View.GONE
}

/** visibleOrGone */
fun View.h(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.GONE
}

/** clickNoRepeat: a second click within [interval] ms of the last one is dropped. */
fun View.c(interval: Long, action: (view: View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return@setOnClickListener
        lastClickTime = now
        action(it)
    }
}

/** clickNoRepeat with the default interval of 500 ms */
fun View.d(action: (view: View) -> Unit) = c(500, action)

/** setOnclickNoRepeat: the same click action on each of [views]. */
fun k(vararg views: View?, action: (view: View) -> Unit) {
    views.forEach { it?.d(action) }
}

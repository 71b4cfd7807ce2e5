// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): the loading dialog of an activity.
package me.hgj.mvvmhelper.ext

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

private class LoadingDialog(activity: Activity) : Dialog(activity) {
    val messageView = TextView(activity)

    init {
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        messageView.setPadding(pad, 0, 0, 0)
        setContentView(LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(ProgressBar(activity))
            addView(messageView)
        })
        setCanceledOnTouchOutside(false)
    }
}

private val loadingDialogs = WeakHashMap<Activity, LoadingDialog>()

/** Shows [message] with a spinner; cancelling the dialog cancels [coroutineScope]. */
fun Activity.showLoadingExt(message: String, coroutineScope: CoroutineScope? = null) {
    if (isFinishing) return
    val dialog = loadingDialogs.getOrPut(this) { LoadingDialog(this) }
    dialog.messageView.text = message
    dialog.setOnCancelListener { coroutineScope?.cancel() }
    dialog.show()
}

fun Activity.dismissLoadingExt() {
    loadingDialogs.remove(this)?.dismiss()
}

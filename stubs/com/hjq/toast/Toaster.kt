// Stand-in for hjq Toaster (com.hjq.toast, not served): short toasts over android.widget.Toast, at the gravity set last.
package com.hjq.toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils

object Toaster {
    private var toastGravity: Int? = null

    fun setGravity(gravity: Int) {
        toastGravity = gravity
    }

    fun show(text: CharSequence?) {
        val task = Runnable {
            Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).apply {
                toastGravity?.let { setGravity(it, 0, 0) }
            }.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else Handler(Looper.getMainLooper()).post(task)
    }
}

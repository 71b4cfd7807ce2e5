// Stand-in for hjq Toaster (not served), reached through toast.ToastUtils2: short toasts over android.widget.Toast, at the gravity set last.
package toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtils2 {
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

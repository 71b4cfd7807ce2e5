/*
 * Wraps CountDownTimer so that it can be restarted and cancelled. timer is non-null only while a
 * count runs, which lets stop report onCancel only for a count that is actually in progress.
 * Example: millis 60000 and interval 1000 tick about once a second for a minute.
 */
package countdown

import android.os.CountDownTimer
import com.daldero.module.user.ui.CountDownListener

/**
 * 倒计时: ticks every [interval] ms for [millis] ms; [stop] cancels a running count and tells the listener.
 */
class CountDownTimerSupport(private val millis: Long, private val interval: Long) {
    private var listener: CountDownListener? = null
    private var timer: CountDownTimer? = null

    fun setCountDownListener(listener: CountDownListener) {
        this.listener = listener
    }

    /** Starts the count from the beginning; a count already running is dropped. */
    fun start() {
        timer?.cancel()
        // CountDownTimer posts to a Handler on the thread that creates it, so start must run on a
        // thread with a Looper; all callbacks then arrive on that thread.
        timer = object : CountDownTimer(millis, interval) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                // Cleared before notifying, so a stop after the finish, even one called from
                // onFinish, does nothing.
                timer = null
                listener?.onFinish()
            }
        }.start()
    }

    fun stop() {
        val running = timer ?: return
        // Cleared before cancelling, so a stop called from within onCancel returns early.
        timer = null
        running.cancel()
        listener?.onCancel()
    }
}

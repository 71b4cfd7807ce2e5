/*
 * Registers one app-wide receiver for battery changes and forwards every intent to
 * BatteryHelper.update; the stored context doubles as the registered flag.
 */
package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import battery.BatteryHelper

/**
 * 广播注册: keeps BatteryHelper's snapshot current from the battery broadcasts while registered.
 */
object BroadcastHelper {

    private var context: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            BatteryHelper.update(intent)
        }
    }

    /**
     * 注册广播; a second call while registered does nothing.
     */
    fun register(context: Context) {
        if (this.context != null) return
        // The application context is kept, so the registration holds no activity;
        // RECEIVER_NOT_EXPORTED stops other apps from sending to it.
        val app = context.applicationContext
        ContextCompat.registerReceiver(
            app, receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        this.context = app
    }

    fun unregister() {
        // Without a prior register the context is null and this call does nothing.
        context?.unregisterReceiver(receiver)
        context = null
    }
}

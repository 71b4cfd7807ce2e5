/*
 * Keeps one battery snapshot: refresh reads the current sticky battery intent, and update parses
 * any battery intent into a new Info, which BroadcastHelper also feeds.
 */
package battery

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.blankj.utilcode.util.Utils

/**
 * 电池状态: the last battery snapshot, read from the sticky battery broadcast.
 */
object BatteryHelper {

    /**
     * @param status BatteryManager.BATTERY_STATUS_* (2 充电中, 5 已充满)
     * @param chargeType BatteryManager.BATTERY_PLUGGED_* (0 未充电, 1 充电器, 2 USB, 4 无线)
     * @param pct 电量百分比
     */
    data class Info(val status: Int, val chargeType: Int, val pct: Float)

    var batteryInfo: Info? = null
        private set

    fun init() {
        refresh()
    }

    /**
     * 重新读取电池状态; with no battery broadcast yet the snapshot stays as it was.
     */
    fun refresh() {
        // Passing a null receiver only returns the sticky intent; nothing stays registered.
        update(Utils.getApp().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)))
    }

    fun update(intent: Intent?) {
        if (intent == null) return
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Percent is level over scale: level 45 of scale 50 gives 90.0, while a missing level (-1)
        // or a scale of zero or less gives 0.
        batteryInfo = Info(
            intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
            intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
            if (level < 0 || scale <= 0) 0f else level * 100f / scale
        )
    }
}

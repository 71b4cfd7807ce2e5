/*
 * Lazily created singleton that fans one AxisSensor out to many listeners; init starts the sensor,
 * and listeners added before it wait for readings.
 */
package sensor

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 轴值监听管理: one accelerometer, shared by every listener; it stops when the last listener is removed.
 */
class AxisSensorHelper private constructor() {

    /**
     * Copy-on-write, so the sensor callback can iterate while listeners change on another thread.
     */
    private val listeners = CopyOnWriteArrayList<AxisSensor.OnAxisChangedListener>()

    private var sensor: AxisSensor? = null

    fun init(activity: Activity) {
        if (sensor != null) return
        sensor = AxisSensor(activity.applicationContext) { x, y, z ->
            listeners.forEach { it.onAxisChanged(x, y, z) }
        }.also { it.start() }
    }

    fun addListener(listener: AxisSensor.OnAxisChangedListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: AxisSensor.OnAxisChangedListener) {
        listeners.remove(listener)
        // Once the list is empty, the sensor is stopped and cleared, so only a new init starts
        // readings again.
        if (listeners.isEmpty()) {
            sensor?.stop()
            sensor = null
        }
    }

    companion object {
        private val helper by lazy { AxisSensorHelper() }

        @JvmStatic
        fun getInstance(): AxisSensorHelper = helper
    }
}

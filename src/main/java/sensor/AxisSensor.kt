/*
 * Accelerometer wrapper. start registers this object with SensorManager at the normal delay if the
 * sensor exists, each reading goes straight to the listener, and stop unregisters it. Until stop
 * runs, the registration holds on to the listener.
 */
package sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 加速度传感器: hands the x, y and z axes of each accelerometer reading to its listener.
 */
class AxisSensor(context: Context, private val listener: OnAxisChangedListener) : SensorEventListener {

    fun interface OnAxisChangedListener {
        fun onAxisChanged(x: Float, y: Float, z: Float)
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * 开始监听; a device without an accelerometer reports nothing.
     */
    fun start() {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // values[0..2] are the x, y and z acceleration in m/s², gravity included, as the platform
        // defines them for this sensor.
        listener.onAxisChanged(event.values[0], event.values[1], event.values[2])
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}

/*
 * Converts rotation-vector sensor readings into a pitch angle in degrees and publishes it through
 * setCurrentPitch. Every event is handled on its own, with no smoothing.
 */
package com.cyroro.gccljsw.ui.activity.camera

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import androidx.compose.runtime.MutableFloatState

class OrientationListener(private val currentPitch: MutableFloatState) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        val rotationMatrix = FloatArray(9)
        // event.values is read as a rotation vector, so the listener must be registered for a
        // rotation-vector sensor.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        val orientationAngles = FloatArray(3)
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        // getOrientation returns azimuth, pitch and roll in radians, and index 1 is pitch, within
        // about ±π/2. For example, 0.5236 rad becomes 30°.
        val pitchDegrees = Math.toDegrees(orientationAngles[1].toDouble()).toFloat()
        setCurrentPitch(currentPitch, pitchDegrees)
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}

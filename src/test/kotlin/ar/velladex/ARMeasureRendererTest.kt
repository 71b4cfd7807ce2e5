package ar.velladex

import androidx.appcompat.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.ar.model.MeasureMode
import com.cyroro.gccljsw.ar.model.MeasureUnit
import com.cyroro.gccljsw.databinding.ActivityArMeasureBinding
import com.cyroro.gccljsw.ui.activity.camera.ARMeasureCameraActivity
import com.huawei.hiar.ARPose
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The renderer's measuring math, driven as the AR camera screen drives it: points in, value in the chosen unit. */
@RunWith(RobolectricTestRunner::class)
class ARMeasureRendererTest {
    private val activity = Robolectric.buildActivity(ARMeasureCameraActivity::class.java).get()
    private val binding = ActivityArMeasureBinding.inflate(LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_AR)))
    private val renderer = ARMeasureRenderer(activity, binding, ARRenderer(activity)).apply { onSurfaceCreated(null, null) }

    private fun pose(x: Float, y: Float, z: Float) = ARPose(floatArrayOf(x, y, z), floatArrayOf(0f, 0f, 0f, 1f))

    private fun measure(mode: MeasureMode, unit: MeasureUnit, vararg points: ARPose): Float {
        renderer.setMeasureMode(mode)
        renderer.updatePoints(points.toList(), true)
        renderer.setMeasureUnit(unit)
        return renderer.distance
    }

    @Test
    fun lengthAreaAndAngleFromPosesInTheChosenUnit() {
        assertEquals(50f, measure(MeasureMode.DISTANCE, MeasureUnit.CENTIMETER, pose(0f, 0f, 0f), pose(0.3f, 0f, 0.4f)), 1e-3f)
        assertEquals(500f, measure(MeasureMode.DISTANCE, MeasureUnit.MILLIMETER, pose(0f, 0f, 0f), pose(0.3f, 0f, 0.4f)), 1e-2f)
        // a 2 m x 0.5 m rectangle; a quadrilateral takes the smaller of its two triangle splits
        val corners = arrayOf(pose(0f, 0f, 0f), pose(2f, 0f, 0f), pose(2f, 0f, 0.5f), pose(0f, 0f, 0.5f))
        assertEquals(1f, measure(MeasureMode.AREA, MeasureUnit.METER, *corners), 1e-4f)
        assertEquals(10000f, measure(MeasureMode.AREA, MeasureUnit.CENTIMETER, *corners), 1e-1f)
        // the angle at the middle point is in degrees whatever the unit
        assertEquals(45f, measure(MeasureMode.ANGLE, MeasureUnit.MILLIMETER, pose(1f, 0f, 0f), pose(0f, 0f, 0f), pose(1f, 0f, 1f)), 1e-3f)
    }
}

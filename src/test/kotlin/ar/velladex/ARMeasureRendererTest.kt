/*
 * Robolectric tests of ARMeasureRenderer. Poses are fed in and the measured value is read back in
 * each unit, and a stubbed session checks that every tracked frame releases its point cloud. The
 * renderer is built on an inflated AR layout, and its surface setup runs once with null GL
 * arguments.
 */
package ar.velladex

import androidx.appcompat.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.ar.model.MeasureMode
import com.cyroro.gccljsw.ar.model.MeasureUnit
import com.cyroro.gccljsw.databinding.ActivityArMeasureBinding
import com.cyroro.gccljsw.ui.activity.camera.ARMeasureCameraActivity
import com.huawei.hiar.ARCamera
import com.huawei.hiar.ARFrame
import com.huawei.hiar.ARHitResult
import com.huawei.hiar.ARPointCloud
import com.huawei.hiar.ARPose
import com.huawei.hiar.ARSession
import com.huawei.hiar.ARTrackable
import java.nio.FloatBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The renderer's measuring math, driven as the AR camera screen drives it: points in, value in the chosen unit. */
@RunWith(RobolectricTestRunner::class)
class ARMeasureRendererTest {
    /**
     * The activity is only created, never moved through its lifecycle.
     */
    private val activity = Robolectric.buildActivity(ARMeasureCameraActivity::class.java).get()
    /**
     * Inflating through the AR theme lets the layout's themed attributes resolve.
     */
    private val binding = ActivityArMeasureBinding.inflate(LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_AR)))
    private val renderer = ARMeasureRenderer(activity, binding, DisplayRotationManager(activity)).apply { onSurfaceCreated(null, null) }

    /**
     * The identity quaternion (0, 0, 0, 1) means no rotation, so a pose is just a position in
     * metres.
     */
    private fun pose(x: Float, y: Float, z: Float) = ARPose(floatArrayOf(x, y, z), floatArrayOf(0f, 0f, 0f, 1f))

    /**
     * The unit is set after the points and the distance is read last, so a unit change
     * re-expresses the current measurement.
     */
    private fun measure(mode: MeasureMode, unit: MeasureUnit, vararg points: ARPose): Float {
        renderer.setMeasureMode(mode)
        renderer.updatePoints(points.toList(), true)
        renderer.setMeasureUnit(unit)
        return renderer.distance
    }

    @Test
    fun lengthAreaAndAngleFromPosesInTheChosenUnit() {
        // 0.3 and 0.4 form a 3-4-5 triangle, giving 0.5 m, which reads as 50 cm and as 500 mm.
        assertEquals(50f, measure(MeasureMode.DISTANCE, MeasureUnit.CENTIMETER, pose(0f, 0f, 0f), pose(0.3f, 0f, 0.4f)), 1e-3f)
        assertEquals(500f, measure(MeasureMode.DISTANCE, MeasureUnit.MILLIMETER, pose(0f, 0f, 0f), pose(0.3f, 0f, 0.4f)), 1e-2f)
        // a 2 m x 0.5 m rectangle; a quadrilateral takes the smaller of its two triangle splits
        val corners = arrayOf(pose(0f, 0f, 0f), pose(2f, 0f, 0f), pose(2f, 0f, 0.5f), pose(0f, 0f, 0.5f))
        assertEquals(1f, measure(MeasureMode.AREA, MeasureUnit.METER, *corners), 1e-4f)
        // Area scales by the unit squared: 1 m² is 100 × 100 = 10000 cm².
        assertEquals(10000f, measure(MeasureMode.AREA, MeasureUnit.CENTIMETER, *corners), 1e-1f)
        // the angle at the middle point is in degrees whatever the unit
        assertEquals(45f, measure(MeasureMode.ANGLE, MeasureUnit.MILLIMETER, pose(1f, 0f, 0f), pose(0f, 0f, 0f), pose(1f, 0f, 1f)), 1e-3f)
    }

    @Test
    fun eachTrackedFrameReleasesThePointCloudItDrew() {
        var released = 0
        // A cloud with no points that counts release calls.
        val cloud = object : ARPointCloud() {
            override fun getPoints(): FloatBuffer = FloatBuffer.allocate(0)
            override fun release() { released++ }
        }
        // A camera always tracking at the origin, with its matrix calls left as no-ops.
        val camera = object : ARCamera() {
            override fun getTrackingState() = ARTrackable.TrackingState.TRACKING
            override fun getPose() = pose(0f, 0f, 0f)
            override fun getProjectionMatrix(dest: FloatArray, offset: Int, near: Float, far: Float) {}
            override fun getViewMatrix(viewMatrix: FloatArray, offset: Int) {}
        }
        // Each frame hits nothing, hands out the counting cloud and reports no change in display
        // geometry.
        OneFrameSession.frame = object : ARFrame() {
            override fun getCamera(): ARCamera = camera
            override fun hitTest(x: Float, y: Float): List<ARHitResult> = emptyList()
            override fun acquirePointCloud(): ARPointCloud = cloud
            override fun hasDisplayGeometryChanged() = false
            override fun transformDisplayUvCoords(uvCoords: FloatBuffer, outUvCoords: FloatBuffer) {}
        }
        // The stand-in session's constructor throws (no AR Engine here), so the session is made without running it
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        renderer.setArSession(unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, OneFrameSession::class.java) as ARSession)
        // Three draws must give three releases: one per frame, none skipped or doubled.
        repeat(3) { renderer.onDrawFrame(null) }
        assertEquals(3, released)
    }

    /** A session whose every update is the one tracking frame set in [frame]. */
    private class OneFrameSession : ARSession(null) {
        override fun update(): ARFrame = frame
        override fun <T : ARTrackable> getAllTrackables(filterType: Class<T>): Collection<T> = emptyList()

        companion object {
            // Kept in the companion so it can be set before the session exists, since the session
            // is allocated without a constructor.
            lateinit var frame: ARFrame
        }
    }
}

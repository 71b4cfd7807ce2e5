/*
 * Implements the Huawei HiAR measuring renderer on the GL thread: it draws the camera image, point
 * cloud, aiming reticle and measurement lines, and turns the user's world-space points into a
 * distance, area or angle. Each tracking frame of onDrawFrame refreshes the camera matrices, runs
 * a centre-screen plane hit test, recomputes the measurement and projects a label anchor to screen
 * pixels for the activity. The activity feeds the session, config, mode, unit and points in
 * through the setters, while the renderer calls back into the activity for labels, overlay
 * refreshes and the tip view.
 */
package ar.velladex

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix

import com.blankj.utilcode.util.LogUtils
import com.huawei.hiar.ARFrame
import com.huawei.hiar.ARHitResult
import com.huawei.hiar.ARPlane
import com.huawei.hiar.ARPose
import com.huawei.hiar.ARSession
import com.huawei.hiar.ARTrackable
import com.huawei.hiar.ARWorldTrackingConfig
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.ar.model.MeasureMode
import com.cyroro.gccljsw.ar.model.MeasureUnit
import com.cyroro.gccljsw.databinding.ActivityArMeasureBinding
import com.cyroro.gccljsw.ui.activity.camera.ARMeasureCameraActivity

import app.ar.BackgroundRenderer
import app.ar.PointCloudRenderer

import app.render.Log
import ar.lannonia.MeasureRenderer
import ar.lannonia.MeasureRenderer2

import me.hgj.mvvmhelper.ext.gone

import androidx.core.math.MathUtils

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import kotlin.math.acos
import kotlin.math.min
import kotlin.math.sqrt

// 原生 Huawei HiAR GLSurfaceView.Renderer
class ARMeasureRenderer(
    private val activity: ARMeasureCameraActivity,
    private val arMeasureBinding: ActivityArMeasureBinding,
    private val displayRotationController: DisplayRotationManager
) : GLSurfaceView.Renderer {
    /**
     * TAG is the tag passed to every Log and LogUtils call in this renderer.
     */
    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")
    }

    /**
     * Stays null until setArSession is called; onDrawFrame then only clears the screen and
     * returns.
     */
    private var arSession: ARSession? = null
    private lateinit var arConfig: ARWorldTrackingConfig

    /**
     * All renderers are lazy, so their first access, and their GL setup, happens in
     * onSurfaceCreated on the GL thread, where a GL context exists.
     */
    private val backgroundRenderer by lazy { BackgroundRenderer() }
    private val measureRenderer: MeasureRenderer by lazy {
        MeasureRenderer()
    }
    private val lineRenderer: MeasureRenderer2 by lazy {
        MeasureRenderer2()
    }

    /**
     * Receives the same point list as lineRenderer in updatePoints and is cleared with it in
     * reset.
     */
    private val overlayRenderer: ar.lannonia.PointCloudRenderer by lazy {
        ar.lannonia.PointCloudRenderer()
    }
    private val pointCloudRenderer: PointCloudRenderer by lazy {
        PointCloudRenderer()
    }

    /**
     * Both matrices are overwritten on every tracking frame and are also read by worldToScreen;
     * while still all zero, the projected w is 0 and no label is shown.
     */
    private val projectionMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    /**
     * Holds a length in the chosen unit, an area in the squared unit, or degrees, depending on
     * measureMode.
     */
    var distance: Float = 0.0f
        private set
    /**
     * Copy of the latest points from updatePoints; isComplete is the caller's own finished flag,
     * separate from the point-count check in onDrawFrame.
     */
    private val points: MutableList<ARPose> = ArrayList<ARPose>()
    private var isComplete = false
    private var measureMode: MeasureMode = MeasureMode.DISTANCE
    private var measureUnit: MeasureUnit = MeasureUnit.CENTIMETER
    /**
     * Both are cleared at the start of every hit test and stay null when no plane qualifies.
     */
    var hitPose: ARPose? = null
        private set
    var hitResult: ARHitResult? = null
        private set // 是否真正命中平面
    /**
     * Only overwritten when a hit is found, so after a miss it keeps the type of the last hit
     * plane.
     */
    var planeType: ARPlane.PlaneType =
        ARPlane.PlaneType.UNKNOWN_FACING // 命中点所在平面的类型（地面/墙面/顶面…）
        private set


    // 视图只能在主线程更新
    private fun refreshOnUiThread() {
        // Posts the view change to the UI thread because this runs from onDrawFrame on the GL
        // thread.
        activity.runOnUiThread {
            arMeasureBinding.tvArTips.gone()
        }
    }

    /**
     * DISTANCE and AREA put the unit label in the text; ANGLE formats the number alone.
     */
    private fun formatValue(value: Float, unit: MeasureUnit, mode: MeasureMode): String {
        return when (mode) {
            MeasureMode.DISTANCE -> {
                String.format(StringDecoder.decode("", ""), value, getUnitLabel(unit))
            }

            MeasureMode.AREA -> {
                String.format(StringDecoder.decode("", ""), value, getUnitLabel(unit))
            }

            MeasureMode.ANGLE -> {
                String.format(StringDecoder.decode("", ""), value)
            }
        }
    }

    private fun getUnitLabel(unit: MeasureUnit): String {
        return when (unit) {
            MeasureUnit.CENTIMETER -> StringDecoder.decode("", "")
            MeasureUnit.METER -> StringDecoder.decode("", "")
            MeasureUnit.MILLIMETER -> StringDecoder.decode("", "")
        }
    }

    /**
     * A null config is logged and ignored, leaving any earlier config in place.
     */
    fun setArConfig(arConfig: ARWorldTrackingConfig?) {
        if (arConfig == null) {
            LogUtils.eTag(TAG, StringDecoder.decode("", ""))
            return
        }
        this.arConfig = arConfig
    }

    fun setArSession(session: ARSession?) {
        this.arSession = session
    }

    /** 设置测量模式（线段、面积、角度） */
    fun setMeasureMode(mode: MeasureMode) {
        // The mode is also passed to lineRenderer so the drawn shape matches the computed value.
        measureMode = mode
        lineRenderer.setMeasureMode(mode)
    }

    /** 设置测量单位（米、厘米、毫米） */
    fun setMeasureUnit(unit: MeasureUnit) {
        // Recomputes at once so the label switches units without waiting for a new frame.
        measureUnit = unit
        updateMeasurement()
    }

    /** 外部更新测量点 */
    fun updatePoints(points: List<ARPose>, isComplete: Boolean = false) {
        // The list is cleared and refilled rather than replaced, so the field keeps one list
        // instance.
        this.points.clear()
        this.points.addAll(points)
        this.isComplete = isComplete
        lineRenderer.setPoints(points, isComplete)
        overlayRenderer.setPoints(points)
    }

    /** 每帧更新测量结果和逻辑 */
    private fun updateMeasurement() {
        var totalDist = 0f
        // Each branch needs its minimum point count; below it, distance keeps its previous value
        // and no label is posted.
        when (measureMode) {
            MeasureMode.DISTANCE -> {
                if (points.size >= 2) {
                    // Sums every consecutive segment, e.g. (0,0,0)→(0.3,0.4,0) is 0.5 m, shown as
                    // 50 in CENTIMETER.
                    for (i in 0..<points.size - 1) totalDist += distanceBetween(points[i], points[i + 1])
                    distance = convertLength(totalDist, measureUnit)

                    // The label anchor is the midpoint of the first two points only, whatever the
                    // total number of points.
                    val mid = floatArrayOf(
                        (points[0].tx() + points[1].tx()) / 2f,
                        (points[0].ty() + points[1].ty()) / 2f,
                        (points[0].tz() + points[1].tz()) / 2f,
                        1f
                    )
                    val screen = worldToScreen(mid, viewMatrix, projectionMatrix)
                    screen?.let {
                        activity.showMeasureLabel(
                            formatValue(distance, measureUnit, measureMode),
                            it.first, it.second
                        )
                    }
                }
            }

            MeasureMode.AREA -> {
                // The label sits at the average of all vertices, e.g. (0,0,0),(1,0,0),(0,1,0)
                // gives (1/3,1/3,0).
                if (points.size >= 3) {
                    val area = computePolygonArea(points)
                    distance = convertArea(area, measureUnit)

                    // 计算中心点坐标（世界坐标）
                    var cx = 0f;
                    var cy = 0f;
                    var cz = 0f
                    for (p in points) {
                        cx += p.tx()
                        cy += p.ty()
                        cz += p.tz()
                    }
                    cx /= points.size
                    cy /= points.size
                    cz /= points.size
                    val worldCenter = floatArrayOf(cx, cy, cz, 1f)
                    val screen = worldToScreen(worldCenter, viewMatrix, projectionMatrix)
                    screen?.let {
                        activity.showMeasureLabel(
                            formatValue(distance, measureUnit, measureMode),
                            it.first, it.second
                        )
                    }
                }
            }

            MeasureMode.ANGLE -> {
                // Needs exactly three points; with four or more the ANGLE branch computes nothing.
                if (points.size == 3) {
                    val angle = angleBetween(points[0], points[1], points[2])
                    // The vertex of the angle is points[1], which is also where the label is
                    // anchored.
                    distance = angle // 角度单位不受 measureUnit 限制

                    // 计算中心点坐标（中间点，世界坐标）
                    val worldCenter = floatArrayOf(
                        points[1].tx(),
                        points[1].ty(),
                        points[1].tz(),
                        1f
                    )
                    val screen = worldToScreen(worldCenter, viewMatrix, projectionMatrix)
                    screen?.let {
                        activity.showMeasureLabel(
                            formatValue(distance, measureUnit, measureMode),
                            it.first, it.second
                        )
                    }
                }
            }

        }
        /**
         * 未完成测量时，刷新 overlay。
         */
        if ((measureMode == MeasureMode.DISTANCE && points.size < 2) ||
            (measureMode == MeasureMode.AREA && points.size < 3) ||
            (measureMode == MeasureMode.ANGLE && points.size < 3)
        ) {
            activity.postOverlayRefresh()
        }
    }

    /** 屏幕中心命中测试 */
    private fun updateHitResult(frame: ARFrame) {
        // Hit-tests the exact centre of the surface view, where the reticle is aimed.
        val hits = frame.hitTest(arMeasureBinding.surfaceView.width / 2f, arMeasureBinding.surfaceView.height / 2f)
        hitResult = null
        hitPose = null
        var best: ARHitResult? = null
        // Starts at the largest float so the first qualifying hit always replaces it.
        var minDepth = Float.MAX_VALUE

        for (hit in hits) {
            val t = hit.trackable
            if (t is ARPlane) {
                if (t.trackingState == ARTrackable.TrackingState.TRACKING && t.isPoseInPolygon(hit.hitPose)) {
                    val depth = distanceBetween(hit.hitPose, frame.camera.pose)
                    // Only hits between 0.2 m and 5 m from the camera are kept, and of those the
                    // nearest wins, e.g. hits at 0.1, 1.5 and 3 m choose the 1.5 m one.
                    if (depth in 0.2f..5.0f && depth < minDepth) {
                        minDepth = depth
                        best = hit
                    }
                }
            }
        }

        hitResult = best
        hitPose = best?.hitPose
        val t = best?.trackable
        if (t is ARPlane) planeType = t.type
    }

    /** 世界坐标 → 屏幕坐标 */
    private fun worldToScreen(
        world: FloatArray,
        view: FloatArray,
        proj: FloatArray
    ): Pair<Float, Float>? {
        val eye = FloatArray(4)
        val clip = FloatArray(4)
        // World to eye space via the view matrix, then eye to clip space via the projection
        // matrix.
        Matrix.multiplyMV(eye, 0, view, 0, world, 0)
        Matrix.multiplyMV(clip, 0, proj, 0, eye, 0)
        val w = clip[3]
        // A zero w cannot be divided by, so no screen point exists and the caller skips the label.
        if (w == 0f) return null
        val ndcX = clip[0] / w
        val ndcY = clip[1] / w
        // NDC −1..1 is mapped to pixels with Y flipped because screen Y grows downward; NDC (0,0)
        // on a 1080×1920 view gives (540, 960).
        val x = (ndcX + 1f) * 0.5f * arMeasureBinding.surfaceView.width
        val y = (1f - ndcY) * 0.5f * arMeasureBinding.surfaceView.height
        return Pair(x, y)
    }

    /** 计算角度（度） */
    private fun angleBetween(p1: ARPose, p2: ARPose, p3: ARPose): Float {
        // Both vectors point away from the vertex p2, so the result is the angle at p2.
        val v1 = floatArrayOf(p1.tx() - p2.tx(), p1.ty() - p2.ty(), p1.tz() - p2.tz())
        val v2 = floatArrayOf(p3.tx() - p2.tx(), p3.ty() - p2.ty(), p3.tz() - p2.tz())
        val len1 = sqrt((v1[0] * v1[0] + v1[1] * v1[1] + v1[2] * v1[2]).toDouble()).toFloat()
        val len2 = sqrt((v2[0] * v2[0] + v2[1] * v2[1] + v2[2] * v2[2]).toDouble()).toFloat()
        // A point equal to the vertex gives no direction, so 0 is returned instead of dividing by
        // zero.
        if (len1 == 0f || len2 == 0f) return 0f
        for (i in 0..2) {
            v1[i] /= len1
            v2[i] /= len2
        }
        val dot = (v1[0] * v2[0] + v1[1] * v2[1] + v1[2] * v2[2])
        // Rounding can push the dot product of unit vectors just past ±1, where acos would return
        // NaN.
        val clamped = MathUtils.clamp(dot, -1f, 1f)
        // Example: p1=(1,0,0), p2=(0,0,0), p3=(0,1,0) gives dot 0, so acos is π/2 and the result
        // is 90.
        return (acos(clamped.toDouble()).toFloat() * 180f / Math.PI).toFloat()
    }

    /** 计算两点间距离 */
    private fun distanceBetween(p1: ARPose, p2: ARPose): Float {
        val dx = p1.tx() - p2.tx()
        val dy = p1.ty() - p2.ty()
        val dz = p1.tz() - p2.tz()
        return sqrt((dx * dx + dy * dy + dz * dz).toDouble()).toFloat()
    }

    /** 使用叉积计算多边形面积 */
    private fun computePolygonArea(pts: List<ARPose>): Float {
        if (pts.size < 3) return 0f
        // Chooses a method by vertex count; five or more use the fan from the first point.
        return when (pts.size) {
            3 -> computeTriangleArea(pts[0], pts[1], pts[2])
            4 -> computeQuadArea(pts) // 四边形单独处理
            else -> computeFanArea(pts)
        }
    }

    /** 以首点为中心的扇形三角剖分面积 */
    private fun computeFanArea(pts: List<ARPose>): Float {
        if (pts.size < 3) return 0f
        var area = 0f
        // Five points give triangles (0,1,2), (0,2,3) and (0,3,4); for a convex polygon their sum
        // equals its area.
        for (i in 1..<pts.size - 1) area += computeTriangleArea(
            pts[0],
            pts[i],
            pts[i + 1]
        )
        return area
    }

    /** 四边形面积，取两种三角划分中面积较小者 */
    private fun computeQuadArea(pts: List<ARPose>): Float {
        if (pts.size != 4) return 0f
        // a splits along diagonal 0–2 and b along diagonal 1–3; for a convex quad the two sums are
        // equal.
        val a = computeTriangleArea(pts[0], pts[1], pts[2]) + computeTriangleArea(
            pts[0],
            pts[2],
            pts[3]
        )
        val b = computeTriangleArea(pts[0], pts[1], pts[3]) + computeTriangleArea(
            pts[1],
            pts[2],
            pts[3]
        )
        // For a quad with one inward corner, the split through the interior diagonal gives the
        // smaller sum, so min picks it.
        return min(a, b)
    }

    /** 计算三角形面积 */
    private fun computeTriangleArea(a: ARPose, b: ARPose, c: ARPose): Float {
        val ab = floatArrayOf(b.tx() - a.tx(), b.ty() - a.ty(), b.tz() - a.tz())
        val ac = floatArrayOf(c.tx() - a.tx(), c.ty() - a.ty(), c.tz() - a.tz())
        // Half the length of AB × AC is the triangle's area: a=(0,0,0), b=(1,0,0), c=(0,1,0) gives
        // cross (0,0,1) and 0.5 m², shown as 5000 in CENTIMETER.
        val crossX = ab[1] * ac[2] - ab[2] * ac[1]
        val crossY = ab[2] * ac[0] - ab[0] * ac[2]
        val crossZ = ab[0] * ac[1] - ab[1] * ac[0]
        val mag =
            sqrt((crossX * crossX + crossY * crossY + crossZ * crossZ).toDouble()).toFloat()
        return mag / 2f
    }

    /** 检测平面是否准备好 */
    private fun checkPlanesDetected(session: ARSession) {
        // Runs every tracking frame; the tip is hidden once any plane of known facing is being
        // tracked.
        val planes = session.getAllTrackables(ARPlane::class.java)
        if (planes == null) return
        for (p in planes) {
            if (p.type != ARPlane.PlaneType.UNKNOWN_FACING &&
                p.trackingState == ARTrackable.TrackingState.TRACKING
            ) {
                refreshOnUiThread()
                break
            }
        }
    }

    /** 重置测量 */
    fun reset() {
        // Clears local state and both line renderers together so the drawn lines match the empty
        // point list.
        points.clear()
        lineRenderer.reset()
        overlayRenderer.clearPoints()
        distance = 0f
        isComplete = false
        activity.postOverlayRefresh()
    }

    override fun onDrawFrame(gl: GL10?) {
        // Clearing comes first so the screen is wiped even when the session is missing or the
        // frame fails.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        val session = arSession ?: return
        if (displayRotationController.isDisplayChanged()) {
            displayRotationController.updateSessionDisplay(session)
        }

        try {
            // The camera texture must be set before update() so the frame's camera image goes into
            // the background texture.
            session.setCameraTextureName(backgroundRenderer.getTextureId())
            val frame = session.update() ?: return
            backgroundRenderer.draw(frame)
            val camera = frame.camera
            if (camera.trackingState == ARTrackable.TrackingState.TRACKING) {
                // Near 0.1 m and far 100 m bound what the projection keeps; these matrices feed
                // every draw and worldToScreen below.
                camera.getProjectionMatrix(projectionMatrix, 0, 0.1f, 100f)
                camera.getViewMatrix(viewMatrix, 0)
                checkPlanesDetected(session)
                updateHitResult(frame)
                // Runs after updateHitResult and after the matrices are refreshed, so labels use
                // this frame's camera.
                if (points.isNotEmpty()) updateMeasurement()

                val pointCloud = frame.acquirePointCloud()
                pointCloudRenderer.drawPoints(
                    pointCloud,
                    viewMatrix,
                    projectionMatrix
                )
                // The point cloud is released once drawn, on every tracking frame.
                pointCloud.release()

                // 🔑 判断测量是否完成
                val maxPointsForMode = when (measureMode) {
                    MeasureMode.DISTANCE -> 2
                    MeasureMode.AREA -> 4
                    MeasureMode.ANGLE -> 3
                }
                val isCurrentModeComplete = points.size >= maxPointsForMode

                // 🔑 瞄准器绘制
                // 只有在测量没完成时才绘制首点移动瞄准镜
                if (!isComplete && !isCurrentModeComplete) {
                    // The reticle follows the centre hit only while points are still being added,
                    // and disappears whenever there is no qualifying hit.
                    hitPose?.let {
                        measureRenderer.draw(
                            it,
                            planeType,
                            viewMatrix,
                            projectionMatrix,
                            hitResult != null
                        )
                    }

                    // 🔑 绘制线段的“移动终点”实时跟随
                    lineRenderer.setClosingPose(hitPose)
                } else {
                    // 测量完成后，移除移动终点
                    lineRenderer.setClosingPose(null)
                }

                // Lines and overlay are drawn after the reticle on every tracking frame, whether
                // or not the measurement is done.
                lineRenderer.draw(viewMatrix, projectionMatrix)
                overlayRenderer.draw(viewMatrix, projectionMatrix)
            }
        } catch (e: Exception) {
            // Any exception in the frame is logged and swallowed, so rendering simply continues
            // with the next frame.
            Log.error(TAG, "Exception on OpenGL thread: ${e.message}")
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        Log.info(TAG, "onSurfaceChanged: ${width}${height}")
        // The new size goes to the background renderer, the GL viewport and the rotation manager
        // together, so the camera image and projection match the surface.
        backgroundRenderer.onSurfaceChanged(width, height)
        GLES20.glViewport(0, 0, width, height)
        displayRotationController.updateViewportSize(width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        Log.info(TAG, StringDecoder.decode("", ""))
        // Sets the dark grey used by glClear in each onDrawFrame.
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f)
        backgroundRenderer.createTexture()
        pointCloudRenderer.initGl()
        measureRenderer.initGl()
        lineRenderer.createBuffers()
        overlayRenderer.fetchLocations()
    }

    /** 面积单位换算 */
    private fun convertArea(squareMeters: Float, unit: MeasureUnit): Float {
        // Area scales by the square of the length factor: 1 m² becomes 10000 cm² or 1000000 mm².
        return when (unit) {
            MeasureUnit.CENTIMETER -> squareMeters * 10000f // m² -> cm²
            MeasureUnit.METER -> squareMeters            // 保持 m²
            MeasureUnit.MILLIMETER -> squareMeters * 1000000f // m² -> mm²
        }
    }

    /** 长度单位换算 */
    private fun convertLength(meters: Float, unit: MeasureUnit): Float {
        // Points are in metres, so one metre is 100 cm or 1000 mm.
        return when (unit) {
            MeasureUnit.CENTIMETER -> meters * 100f     // m -> cm
            MeasureUnit.METER -> meters            // 保持 m
            MeasureUnit.MILLIMETER -> meters * 1000f    // m -> mm
        }
    }
}

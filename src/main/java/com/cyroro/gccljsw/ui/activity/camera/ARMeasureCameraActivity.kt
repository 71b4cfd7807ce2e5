/*
 * Runs AR measurement on a HUAWEI AR Engine session drawn by ARMeasureRenderer on a GLSurfaceView.
 * The activity owns the session: it is created and configured in onResume, paused in onPause and
 * stopped in onDestroy. Tapped poses stay on the UI thread, and every change to renderer state
 * goes through queueEvent so it runs on the GL thread. The renderer reports back through
 * showMeasureLabel and postOverlayRefresh, which switch to the UI thread and record the latest
 * result text. When a mode's last point is added, a delayed PixelCopy grabs the surface, saves a
 * JPEG, logs it to history and opens the result page.
 */
package com.cyroro.gccljsw.ui.activity.camera

import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import ar.velladex.ARMeasureRenderer
import ar.velladex.DisplayRotationManager
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.ar.model.MeasureMode
import com.cyroro.gccljsw.ar.model.MeasureUnit
import com.cyroro.gccljsw.base.ArBaseActivity
import com.cyroro.gccljsw.data.model.ARMeasureHistoryData
import com.cyroro.gccljsw.data.model.ResultType
import com.cyroro.gccljsw.databinding.ActivityArMeasureBinding
import com.cyroro.gccljsw.ui.activity.rst.ARMeasureResultActivity
import com.cyroro.gccljsw.vm.AppViewModel
import com.huawei.hiar.ARPose
import com.huawei.hiar.ARSession
import com.huawei.hiar.ARWorldTrackingConfig
import kotlinx.serialization.json.Json
import java.io.File

/**
 * AR 测量相机：HUAWEI AR Engine 会话 + [ARMeasureRenderer]。点测量键在屏幕中心命中点取点，
 * 点数够了（长度 2、面积 4、角度 3）就截图，存入历史并打开结果页。
 */
class ARMeasureCameraActivity : ArBaseActivity() {
    companion object {
        /** 让 GL 线程先画出闭合图形和标签再截图 */
        private const val CAPTURE_DELAY_MS = 500L
    }

    private val binding by lazy { ActivityArMeasureBinding.inflate(layoutInflater) }
    private val viewModel: AppViewModel by viewModels()
    private val displayRotation by lazy { DisplayRotationManager(this) }
    /**
     * Built lazily on first use, which is setRenderer in onCreate; it shares the same binding and
     * rotation manager as the activity.
     */
    private val renderer by lazy { ARMeasureRenderer(this, binding, displayRotation) }
    /**
     * Created on the first successful onResume and reused after that. It is set back to null when
     * setup fails or the activity is destroyed, and onPause treats null as nothing to pause.
     */
    private var arSession: ARSession? = null
    private var measureMode = MeasureMode.DISTANCE
    /**
     * Poses tapped so far. Only the UI thread touches this list; the renderer receives copies.
     */
    private val points = ArrayList<ARPose>()
    /**
     * Latest label text from the renderer. It is cleared together with the points and read when
     * the screenshot completes, so it is the value saved to history.
     */
    private var lastResult = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.surfaceView.apply {
            // Keeps the GL context across pauses, so the renderer's GL objects survive onPause and
            // onResume.
            preserveEGLContextOnPause = true
            setEGLContextClientVersion(2)
            // RGBA with 8 bits per channel, a 16-bit depth buffer and no stencil.
            setEGLConfigChooser(8, 8, 8, 8, 16, 0)
            setRenderer(renderer)
            renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        }
        binding.apply {
            btnBack.setOnClickListener { finish() }
            btnLength.setOnClickListener { selectMode(MeasureMode.DISTANCE) }
            btnArea.setOnClickListener { selectMode(MeasureMode.AREA) }
            btnAngle.setOnClickListener { selectMode(MeasureMode.ANGLE) }
            btnToggleUnit.setOnClickListener { unitPanel.visibility = View.VISIBLE }
            btnCancelUnitPanel.setOnClickListener { unitPanel.visibility = View.GONE }
            tvUnitCm.setOnClickListener { selectUnit(MeasureUnit.CENTIMETER) }
            tvUnitM.setOnClickListener { selectUnit(MeasureUnit.METER) }
            tvUnitMm.setOnClickListener { selectUnit(MeasureUnit.MILLIMETER) }
            btnClearPoint.setOnClickListener { clearPoints() }
            btnMeasure.setOnClickListener { addPoint() }
            btnTips.setOnClickListener {
                tvMeasureTips.visibility = if (tvMeasureTips.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        // Sets the initial button highlight and queues a renderer mode change and reset before any
        // point can be tapped.
        selectMode(MeasureMode.DISTANCE)
    }

    override fun onResume() {
        super.onResume()
        // 没有 AR Engine 时 ensureArEngineInstalled 已打开应用市场引导页
        if (!ensureArEngineInstalled()) return
        try {
            // The session is reused across resumes but is configured again each time before
            // resume.
            val session = arSession ?: ARSession(this).also { arSession = it }
            val config = ARWorldTrackingConfig(session)
            session.configure(config)
            arConfig = config
            renderer.setArConfig(config)
            renderer.setArSession(session)
            session.resume()
        } catch (e: Exception) {
            // On any setup failure the session is stopped and dropped, so the next onResume builds
            // a new one. The GL surface and display listener are left paused.
            handleArException(e)
            arSession?.stop()
            arSession = null
            binding.tvArTips.text = statusMessage
            return
        }
        // Registered only after the session resumes successfully, which matches onPause skipping
        // everything when there is no session.
        displayRotation.registerDisplayListener()
        binding.surfaceView.onResume()
    }

    override fun onPause() {
        super.onPause()
        val session = arSession ?: return
        displayRotation.unregisterDisplayListener()
        // The GL surface is paused before the session, so rendering stops before the session it
        // draws from is paused.
        binding.surfaceView.onPause()
        session.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        arSession?.stop()
        arSession = null
    }

    /** 渲染器在 GL 线程算出结果后调用：把结果标签放到屏幕坐标 (x, y) */
    fun showMeasureLabel(text: String, x: Float, y: Float) {
        // Centres the label on the renderer's screen point, offset by the surface's own position.
        // For example, with the surface at (0, 120), point (540, 800) and a 200×60 label, the
        // label lands at (440, 890).
        runOnUiThread {
            lastResult = text
            binding.tvMeasurementResult.apply {
                this.text = text
                visibility = View.VISIBLE
                this.x = binding.surfaceView.x + x - width / 2f
                this.y = binding.surfaceView.y + y - height / 2f
            }
        }
    }

    /** 测量未完成（或已清空）：还没有结果可显示 */
    fun postOverlayRefresh() {
        runOnUiThread {
            binding.tvMeasurementResult.visibility = View.GONE
            binding.textOverlay.invalidate()
        }
    }

    private fun pointsNeeded(): Int = when (measureMode) {
        MeasureMode.DISTANCE -> 2
        MeasureMode.AREA -> 4
        MeasureMode.ANGLE -> 3
    }

    private fun selectMode(mode: MeasureMode) {
        measureMode = mode
        binding.btnLength.isSelected = mode == MeasureMode.DISTANCE
        binding.btnArea.isSelected = mode == MeasureMode.AREA
        binding.btnAngle.isSelected = mode == MeasureMode.ANGLE
        binding.surfaceView.queueEvent { renderer.setMeasureMode(mode) }
        clearPoints()
    }

    private fun selectUnit(unit: MeasureUnit) {
        binding.unitPanel.visibility = View.GONE
        binding.surfaceView.queueEvent { renderer.setMeasureUnit(unit) }
    }

    private fun clearPoints() {
        points.clear()
        lastResult = ""
        // 渲染器的缓冲区只能在 GL 线程上改
        binding.surfaceView.queueEvent { renderer.reset() }
    }

    private fun addPoint() {
        val pose = renderer.hitPose ?: return
        // Once a mode has all its points, further taps are ignored until clearPoints or selectMode
        // empties the list.
        if (points.size >= pointsNeeded()) return
        points.add(pose)
        // The copy gives the GL thread a fixed list while the UI list can still change.
        val snapshot = ArrayList(points)
        val complete = snapshot.size == pointsNeeded()
        binding.surfaceView.queueEvent { renderer.updatePoints(snapshot, complete) }
        if (complete) binding.root.postDelayed({ captureResult() }, CAPTURE_DELAY_MS)
    }

    private fun captureResult() {
        val view = binding.surfaceView
        // Skips capture if the activity is closing or the surface has not been laid out, because a
        // zero-size bitmap cannot be created.
        if (isFinishing || view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Copies what the GL surface shows into the bitmap, with the callback on the main thread.
        // If the copy fails, nothing is saved and the page stays open.
        PixelCopy.request(view, bitmap, { code ->
            if (code == PixelCopy.SUCCESS) openResult(bitmap, lastResult)
        }, Handler(Looper.getMainLooper()))
    }

    private fun openResult(bitmap: Bitmap, result: String) {
        val file = File(filesDir, "AR_" + viewModel.buildFileStamp() + ".jpg")
        // JPEG at quality 90. The output stream is closed by use even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The history row stores the file path, the base name and a JSON copy of the path and
        // result text.
        viewModel.insertHistoryData(
            file.path, file.nameWithoutExtension, StringDecoder.decode("", ""), ResultType.AR_MEASURE,
            Json.encodeToString(ARMeasureHistoryData(file.path, result))
        )
        startActivity(Intent(this, ARMeasureResultActivity::class.java).apply {
            putExtras(bundleOf(
                StringDecoder.decode("", "") to file.path,
                StringDecoder.decode("", "") to result,
                StringDecoder.decode("", "") to false
            ))
        })
    }
}

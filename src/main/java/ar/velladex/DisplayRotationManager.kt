/*
 * Tracks whether the AR session's display geometry is stale. A viewport size change or any display
 * change sets a flag, and updateSessionDisplay pushes the current rotation and the stored size to
 * the session and clears the flag.
 */
package ar.velladex

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.WindowManager
import com.huawei.hiar.ARSession

/**
 * 屏幕旋转管理：视图尺寸或屏幕方向变化后，把新的显示几何告诉 AR 会话
 */
class DisplayRotationManager(private val context: Context) : DisplayManager.DisplayListener {
    private var displayChanged = false
    private var viewWidth = 0
    /**
     * Last viewport size; both values stay 0 until updateViewportSize runs, and that 0×0 is what
     * the session would receive before then.
     */
    private var viewHeight = 0

    fun registerDisplayListener() {
        (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).registerDisplayListener(this, null)
    }

    fun unregisterDisplayListener() {
        (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).unregisterDisplayListener(this)
    }

    fun isDisplayChanged(): Boolean = displayChanged

    fun updateViewportSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        displayChanged = true
    }

    @Suppress("DEPRECATION")
    fun updateSessionDisplay(session: ARSession) {
        // Rotation is read at update time, not when the change was signalled.
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        session.setDisplayGeometry(rotation, viewWidth, viewHeight)
        displayChanged = false
    }

    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayRemoved(displayId: Int) {}

    override fun onDisplayChanged(displayId: Int) {
        displayChanged = true
    }
}

/*
 * A () -> Unit click callback that opens the camera through openCameraWithPermission for the
 * BANNER camera type.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.data.model.CameraType
import app.home.openCameraWithPermission

class CameraGuardedAction(
    private val guarded: Boolean,
    private val context: Context,
) : () -> Unit {
    fun openCamera() {
        // When guarded is false, shouldDebounce() is never called and every call goes through.
        if (guarded && shouldDebounce()) return
        openCameraWithPermission(context, StringDecoder.decode("", ""), CameraType.BANNER)
    }

    override fun invoke() {
        openCamera()
    }
}

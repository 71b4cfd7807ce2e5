package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.data.model.CameraType
import app.home.HomeFeatures

class CameraGuardedAction(
    private val guarded: Boolean,
    private val context: Context,
) : () -> Unit {
    fun openCamera() {
        if (guarded && shouldDebounce()) return
        HomeFeatures.startCameraActivity(context, StringDecoder.decode("", ""), CameraType.c)
    }

    override fun invoke() {
        openCamera()
    }
}

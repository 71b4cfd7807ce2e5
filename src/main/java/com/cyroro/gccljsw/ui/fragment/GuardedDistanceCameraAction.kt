package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.data.model.CameraType
import app.home.HomeFeatures

internal class GuardedDistanceCameraAction(
    val debounce: Boolean,
    private val context: Context
) : () -> Unit {

    fun onClick() {
        if (debounce && shouldDebounce()) return
        HomeFeatures.openCamera(context, StringDecoder.decode("", ""), CameraType.DISTANCE)
    }

    override fun invoke() {
        onClick()
    }
}

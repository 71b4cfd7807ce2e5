/*
 * Opens the camera in AREA mode through openCameraWithPermission when invoked as a function,
 * unless the debounce flag is set and shouldDebounce() returns true, in which case the click does
 * nothing.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.data.model.CameraType
import app.home.openCameraWithPermission

internal class GuardedAreaCameraAction(
    val debounce: Boolean,
    private val context: Context
) : () -> Unit {

    fun onClick() {
        if (debounce && shouldDebounce()) return
        openCameraWithPermission(context, StringDecoder.decode("", ""), CameraType.AREA)
    }

    override fun invoke() {
        onClick()
    }
}

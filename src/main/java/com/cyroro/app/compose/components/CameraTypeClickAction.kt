/*
 * Function object that sends a click to onCameraClick when cameraType is CUSTOM and to
 * onDefaultClick for every other type.
 */
package com.cyroro.app.compose.components

import com.cyroro.gccljsw.data.model.CameraType

class CameraTypeClickAction(
    private val debounce: Boolean,
    private val cameraType: CameraType,
    private val onCameraClick: () -> Unit,
    private val onDefaultClick: () -> Unit
) : () -> Unit {
    fun performClick() {
        // With debounce false, shouldDebounce is never called and the click always goes through.
        if (debounce && shouldDebounce()) return
        if (cameraType == CameraType.CUSTOM)
            onCameraClick()
        else
            onDefaultClick()
    }

    override fun invoke() = performClick()
}

/*
 * Turns taps on the camera viewfinder into autofocus requests. detectTapGestures hands each tap to
 * handleTap, which converts it to surface coordinates for the view model's metering call. It then
 * records the untouched tap position, tagged with a new UUID, as the current autofocus request.
 */
package com.cyroro.gccljsw.ui.activity.camera

import androidx.camera.viewfinder.compose.MutableCoordinateTransformer
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.cyroro.gccljsw.vm.CameraXBasicViewModel

import java.util.UUID

class AutofocusTapHandler(
    private val coordinateTransformer: MutableCoordinateTransformer,
    private val cameraVm: CameraXBasicViewModel,
    private val autofocusRequest: MutableState<Pair<UUID, Offset>>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { tapCoords ->
            handleTap(coordinateTransformer, cameraVm, autofocusRequest, tapCoords)
        }
    }

    companion object {
        fun handleTap(
            coordinateTransformer: MutableCoordinateTransformer,
            cameraVm: CameraXBasicViewModel,
            autofocusRequest: MutableState<Pair<UUID, Offset>>,
            tapCoords: Offset
        ) {
            // The coordinate transformer maps the viewfinder-space tap onto the camera surface, so
            // metering targets the matching sensor point and not the raw screen point.
            val surfaceCoords = with(coordinateTransformer) { tapCoords.transform() }
            cameraVm.startFocusAndMetering(surfaceCoords)
            // The request keeps the original tap coordinates for drawing in the UI. A fresh UUID
            // makes every request a distinct Pair, even when two taps land on the same Offset.
            setAutofocusRequest(autofocusRequest, UUID.randomUUID() to tapCoords)
        }
    }
}

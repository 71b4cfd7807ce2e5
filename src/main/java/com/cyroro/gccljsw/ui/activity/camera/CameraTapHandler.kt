/*
 * Turns taps on the preview into focus requests through CameraViewModel.focusAt.
 */
package com.cyroro.gccljsw.ui.activity.camera

import androidx.camera.view.PreviewView
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.cyroro.gccljsw.vm.CameraViewModel

class CameraTapHandler(private val previewViewState: MutableState<PreviewView?>, private val cameraVm: CameraViewModel) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { offset -> handleTap(previewViewState, cameraVm, offset) }
    }

    companion object {
        fun handleTap(
            previewViewState: MutableState<PreviewView?>,
            cameraVm: CameraViewModel,
            offset: Offset
        ) {
            // While the PreviewView has not been created yet, the state is null and the tap is
            // dropped. Otherwise the raw pointer x and y go straight to focusAt.
            previewViewState.value?.let { cameraVm.focusAt(it, offset.x, offset.y) }
        }
    }
}

/*
 * Adapts CameraViewModel.capture to a plain () -> Unit action.
 */
package com.cyroro.gccljsw.ui.activity.camera

import com.cyroro.gccljsw.vm.CameraViewModel

internal class CameraCaptureAction(private val viewModel: CameraViewModel) : () -> Unit {
    override fun invoke() { viewModel.capture() }
}

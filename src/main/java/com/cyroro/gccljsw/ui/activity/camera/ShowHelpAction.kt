/*
 * Adapts CameraViewModel.showHelp to a () -> Unit action.
 */
package com.cyroro.gccljsw.ui.activity.camera

import com.cyroro.gccljsw.vm.CameraViewModel

internal class ShowHelpAction(private val viewModel: CameraViewModel) : () -> Unit {
    override fun invoke() { viewModel.showHelp() }
}

/*
 * Action types matched by CameraScreen's uiEvents collector: a toast text, an intent to start, or
 * a dialog request.
 */
package com.cyroro.gccljsw.ui.activity.camera

import android.content.Intent

/** One-off requests of the camera view model to its screen. */
sealed class CameraUiAction {
    data class ShowToast(val message: String) : CameraUiAction()
    data class StartActivity(val intent: Intent) : CameraUiAction()
    data object ShowDialog : CameraUiAction()
}

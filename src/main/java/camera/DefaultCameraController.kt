/*
 * Holds the lens choice in a private mutable flow exposed read-only, plus the last Camera handed
 * in by setCamera, which starts null.
 */
package camera

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Starts on the back camera; switching flips between back and front. */
class DefaultCameraController : CameraController {
    private val selector = MutableStateFlow(CameraSelector.DEFAULT_BACK_CAMERA)
    override val cameraSelector: StateFlow<CameraSelector> = selector.asStateFlow()
    var camera: Camera? = null
        private set

    fun setCamera(camera: Camera) {
        this.camera = camera
    }

    override fun toggleCamera() {
        // Any selector other than the default back camera switches to back, so the cycle has only
        // two states.
        selector.value = if (selector.value == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
    }
}

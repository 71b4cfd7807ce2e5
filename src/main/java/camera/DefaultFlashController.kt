/*
 * Keeps the flash mode in a private flow exposed read-only; toggleFlashMode steps it and returns
 * the new value, and applyFlash copies it onto the capture.
 */
package camera

import androidx.camera.core.CameraControl
import androidx.camera.core.ImageCapture
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Starts with the flash off; each toggle goes off → auto → on → off. */
class DefaultFlashController : FlashController {
    /**
     * Holds an ImageCapture.FLASH_MODE_* int.
     */
    private val mode = MutableStateFlow(ImageCapture.FLASH_MODE_OFF)
    override val flashMode: StateFlow<Int> = mode.asStateFlow()

    override fun toggleFlashMode(): Int {
        // Any unexpected value falls back to off.
        mode.value = when (mode.value) {
            ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_AUTO
            ImageCapture.FLASH_MODE_AUTO -> ImageCapture.FLASH_MODE_ON
            else -> ImageCapture.FLASH_MODE_OFF
        }
        return mode.value
    }

    override fun applyFlash(imageCapture: ImageCapture, cameraControl: CameraControl?) {
        imageCapture.flashMode = mode.value
    }
}

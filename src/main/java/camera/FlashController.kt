/*
 * Observable flash mode, a toggle that returns the new mode, and a call that applies it to a
 * capture.
 */
package camera

import androidx.camera.core.CameraControl
import androidx.camera.core.ImageCapture
import kotlinx.coroutines.flow.StateFlow

/** The flash mode of the capture (ImageCapture.FLASH_MODE_AUTO / ON / OFF). */
interface FlashController {
    val flashMode: StateFlow<Int>
    fun toggleFlashMode(): Int
    fun applyFlash(imageCapture: ImageCapture, cameraControl: CameraControl?)
}

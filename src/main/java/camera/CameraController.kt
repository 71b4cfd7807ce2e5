/*
 * Exposes the selected lens as a state flow that toggleCamera changes.
 */
package camera

import androidx.camera.core.CameraSelector
import kotlinx.coroutines.flow.StateFlow

/** Which camera (back or front) is in use, and the switch between them. */
interface CameraController {
    val cameraSelector: StateFlow<CameraSelector>
    fun toggleCamera()
}

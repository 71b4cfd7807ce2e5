/*
 * Adds observable capture-in-progress and shutter-sound state to PhotoCapture, plus a toggle for
 * the sound.
 */
package rc

import camera.PhotoCapture
import kotlinx.coroutines.flow.StateFlow

/** Photo capture with its busy state and the shutter-sound switch. */
interface PhotoCaptureDelegate : PhotoCapture {
    val capturingFlow: StateFlow<Boolean>
    val shutterSoundEnabledFlow: StateFlow<Boolean>
    fun toggleShutterSound()
}

/*
 * Suspending capture contract: the outcome comes back through the two callbacks, either a possibly
 * null saved Uri or the capture exception, not through a return value.
 */
package camera

import android.content.Context
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.util.concurrent.ExecutorService

/** Takes a photo with a capture use case into a file of the app. */
interface PhotoCapture {
    suspend fun takePhoto(
        context: Context,
        imageCapture: ImageCapture,
        executor: ExecutorService,
        onSuccess: (Uri?) -> Unit,
        onError: (ImageCaptureException) -> Unit
    )
}

/*
 * Sealed pair of image inputs, a file path or a drawable id, so a when expression covers both.
 */
package home

import androidx.annotation.DrawableRes

/** An image to send for recognition: a photo file, or a drawable of the app (the sample images). */
sealed class ImageSource {
    data class FilePath(val path: String) : ImageSource()
    data class ResId(@DrawableRes val resId: Int) : ImageSource()
}

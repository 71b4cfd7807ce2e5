/*
 * Compose image that hands a string path or URI to Coil's AsyncImage.
 */
package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

/** An image loaded from a path of the app's storage or a URI (Coil reads both). */
@Composable
fun LocalImage(data: String, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
    // A null content description makes accessibility services treat the image as decorative.
    AsyncImage(model = data, contentDescription = null, modifier = modifier, contentScale = contentScale)
}

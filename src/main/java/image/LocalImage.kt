package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import java.io.File

/** An image loaded from a file of the app's storage (a path). */
@Composable
fun LocalImage(data: String, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
    AsyncImage(model = File(data), contentDescription = null, modifier = modifier, contentScale = contentScale)
}

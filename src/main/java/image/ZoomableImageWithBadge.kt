/*
 * Composable image viewer that keeps its zoom and pan in remembered state. The transformable
 * modifier on the box feeds pinch and drag gestures into that state, and a graphics layer applies
 * it to the picture, so magnifying never changes the layout size.
 */
package image

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** An image file that pinch-zooms (1×–4×) and pans, with a small badge text at its top left (none when empty). */
@Composable
fun ZoomableImageWithBadge(
    path: String,
    modifier: Modifier = Modifier,
    badge: String = "",
    contentScale: ContentScale = ContentScale.Fit
) {
    // Scale and offset survive recomposition but reset when the composable leaves the composition;
    // rotation from the gesture is ignored.
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    val state = rememberTransformableState { zoom, pan, _ ->
        scale = (scale * zoom).coerceIn(1f, 4f)
        // Scale is clamped first and then tested: zooming 2× and pinching by 0.4 gives 0.8, which
        // is clamped to 1, and that drops the pan so an unzoomed image sits centred.
        offset = if (scale == 1f) Offset.Zero else offset + pan
    }
    // clipToBounds keeps the enlarged picture inside the box, and gestures are caught over the
    // box's whole area.
    Box(modifier = modifier.clipToBounds().transformable(state)) {
        LocalImage(
            path,
            Modifier
                .fillMaxSize()
                .graphicsLayer(scaleX = scale, scaleY = scale, translationX = offset.x, translationY = offset.y),
            contentScale
        )
        if (badge.isNotEmpty()) {
            Text(
                text = badge,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp)
                    .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}

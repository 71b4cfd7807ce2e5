/*
 * Composable that lays two optional bitmaps in equal halves of a row and overlays each label as a
 * strip at the bottom. Only the row's outer corners are rounded.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import home.ScreenState

/** Two images side by side (before and after), each with its label at the bottom, in corners rounded by [cornerRadius]. */
@Composable
fun ImagePreView(
    modifier: Modifier = Modifier,
    srcImage: ImageBitmap?,
    dstImage: ImageBitmap?,
    screenState: ScreenState? = ScreenState.Default,
    leftStr: String? = null,
    rightStr: String? = null,
    cornerRadius: ImageCornerRadius = ImageCornerRadius()
) {
    // RoundedCornerShape takes corners clockwise from top start, so bottomEnd comes before
    // bottomStart here.
    val shape = RoundedCornerShape(cornerRadius.topStart, cornerRadius.topEnd, cornerRadius.bottomEnd, cornerRadius.bottomStart)
    // Clipping the row, not each image, leaves the two inner edges where the halves meet square.
    Row(modifier = modifier.clip(shape)) {
        // The source image pairs with the left label and the result with the right, in that order.
        listOf(srcImage to leftStr, dstImage to rightStr).forEach { (image, label) ->
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.BottomCenter) {
                // A null bitmap draws nothing, leaving only its label; Crop fills the half and
                // trims the overflow.
                image?.let { Image(bitmap = it, contentDescription = label, contentScale = ContentScale.Crop) }
                // Null or empty labels get no strip; the strip is black at about half opacity
                // (alpha 0x7F).
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        modifier = Modifier.fillMaxWidth().background(Color(0x7F000000)).padding(vertical = 4.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/*
 * Renders the Compose graphics layer into an Android bitmap, suspending while it draws, then
 * passes the bitmap to the share extension with a decoded label.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.share

internal suspend fun shareLayerAsImage(
    layer: GraphicsLayer,
    context: android.content.Context
) {
    val bitmap = layer.toImageBitmap().asAndroidBitmap()
    bitmap.share(context, StringDecoder.decode("", ""))
}

/*
 * Holds a replaceable composable that draws bubble content inside a BoxScope.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.cyroro.gccljsw.StringDecoder

object ArrowBubble {
    /**
     * Mutable, so callers can swap content; the default shows white decoded text.
     */
    var bubbleContent: @Composable BoxScope.() -> Unit = {
        Text(text = StringDecoder.decode("", ""), color = Color.White)
    }
}

/*
 * Draws the title of one size option as a composable lambda object whose invoke calls drawLabel.
 * The text is centred in a box that fills its parent, set at 16 sp with medium weight. The colour
 * depends on whether this option is the selected one.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.cyroro.gccljsw.StringDecoder
import app.home.PhotoSize

class SizeLabel(private val photoSize: PhotoSize, private val selectedIndex: Int,
    private val index: Int) : @Composable () -> Unit {
    @Composable fun drawLabel() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // fillMaxSize makes the centring relative to the whole area the parent gives the label,
        // not to the size of the text.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            StringDecoder.decode("", "")
            Text(text = photoSize.title, color =
            if(selectedIndex == index) {
                Color.White
            }else {
                Color(0xFF3377FF)
            }, fontSize =16.sp, fontWeight = FontWeight.Medium, textAlign =
                TextAlign.Center)
        }
    }
    @Composable
    public override operator fun invoke(): Unit {drawLabel()}
}

/*
 * A fixed-style white caption text for laying over images.
 */
package widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A short white label with padding, laid over a photo (e.g. the ID-photo size frame). */
@Composable
fun LabelText(text: String, modifier: Modifier = Modifier) {
    // The padding follows the caller's modifier, so a background the caller sets also covers the
    // padded area.
    Text(text = text, modifier = modifier.padding(horizontal = 24.dp, vertical = 4.dp), color = Color.White, fontSize = 16.sp)
}

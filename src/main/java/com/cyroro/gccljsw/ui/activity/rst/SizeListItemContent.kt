/*
 * Renders one cell of the size grid as a full-width, 40dp-high rounded button showing the item's
 * title, and reports taps through onSelect with that cell's index. Styling depends only on whether
 * index equals selectedIndex: the selected cell is solid blue with white text and no border, and
 * every other cell is white with a thin blue border and blue text.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.home.PhotoSize

/** Size selection item */
class SizeListItemContent(
    private val items: List<PhotoSize>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit,
) {

    @Composable
    fun Content(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // Throws if index is outside items.
        val size = items[index]
        val modifier = Modifier
            .fillMaxWidth()
            .height(
                40.dp
            )
        val containerColor = if ((selectedIndex
                == index)
        ) Color(
            0xFF3377FF
        ) else Color.White
        // A 50dp radius exceeds half the 40dp height, so the ends come out fully round.
        val shape = RoundedCornerShape(
            50.dp
        )
        val border = if ((selectedIndex
                != index)
        ) BorderStroke(
            0.5.dp,
            Color(
                0xFF3377FF
            )
        ) else null

        val onClick = { onSelect(index) }
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            color = containerColor,
            border = border,
        ) {
            Text(
                text = size.title,
                color = if (selectedIndex == index) Color.White else Color(0xFF3377FF),
            )
        }
    }

}

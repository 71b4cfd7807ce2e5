/*
 * Draws one lazy-grid cell as a square image whose drawable resource id comes from imageIds at the
 * cell index. The image is made clickable through IndexedClickableModifier with debounce on, so a
 * click hands items[index] to onClick. Because the same index is used for both imageIds and items,
 * the two lists must line up by position.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource

internal class CountSceneIndexedItem(
    private val imageIds: List<Any?>,
    private val onClick: (Any?) -> Unit,
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The entry must be a Number or the cast throws ClassCastException, and a Long value is
        // cut down to an Int by toInt.
        val imageRes = (imageIds[index] as Number).toInt()
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1f)
                .composed {
                    IndexedClickableModifier(
                        debounce = true,
                        onClick = onClick,
                        items = items,
                        index = index,
                    ).indexedClickable(this)
                },
        )
    }
}

/*
 * Draws one lazy-grid cell as a square image built from a pair: the first part is a scene id and
 * the second a drawable resource id. IndexedClickModifier is given the scene id as index and the
 * grid index as position, together with onClick and items, with debounce on.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource

internal class OcrSceneIndexedItem(
    private val pairs: List<Pair<*, *>>,
    private val onClick: (Int, Any?) -> Unit,
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val pair = pairs[index]
        // Both parts of the pair must be Numbers or the cast throws. For example, the pair (7, 42)
        // gives sceneId 7 and image resource 42.
        val sceneId = (pair.first as Number).toInt()
        Image(
            painter = painterResource((pair.second as Number).toInt()),
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1f)
                .composed {
                    with(IndexedClickModifier(
                        debounce = true,
                        onClick = onClick,
                        index = sceneId,
                        items = items,
                        position = index,
                    )) { this@composed.applyIndexedClick() }
                },
        )
    }
}

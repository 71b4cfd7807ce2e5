/*
 * Gives the lazy grid a span for each cell by passing the span scope, the index and items[index]
 * to spanOf. An index outside items throws.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class OcrSceneIndexedSpan(
    private val spanOf: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        spanOf(scope, index, items[index])
}

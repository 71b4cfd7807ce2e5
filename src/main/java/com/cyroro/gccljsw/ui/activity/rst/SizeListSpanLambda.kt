/*
 * Adapts a per-item span function to the grid's (scope, index) form, calling spanOf in that scope
 * with the index and items[index]; an index outside items throws.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.home.PhotoSize

class SizeListSpanLambda(
    private val spanOf: LazyGridItemSpanScope.(Int, PhotoSize) -> GridItemSpan,
    private val items: List<PhotoSize>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        spanOf.invoke(
            scope,
            index,
            items[index]
        )

}

/*
 * Hands the captured HistoryEntity to onSelect when invoked as a function, unless debounce is
 * enabled and shouldDebounce() returns true, in which case nothing is called.
 */
package com.cyroro.gccljsw.ui.fragment

import com.cyroro.app.compose.components.shouldDebounce
import entity.HistoryEntity

internal class GuardedItemClickAction(
    val debounce: Boolean,
    val onSelect: (HistoryEntity) -> Unit,
    private val entry: HistoryEntity
) : () -> Unit {

    fun onClick() {
        if (debounce && shouldDebounce()) return
        onSelect(entry)
    }

    override fun invoke() {
        onClick()
    }
}

/*
 * Reports the captured entry's id, converted with toString(), to onSelect when invoked, unless
 * debounce is set and shouldDebounce() returns true.
 */
package com.cyroro.gccljsw.ui.fragment

import com.cyroro.app.compose.components.shouldDebounce
import entity.HistoryEntity

internal class GuardedItemIdAction(
    val debounce: Boolean,
    val onSelect: (String) -> Unit,
    private val entry: HistoryEntity
) : () -> Unit {

    fun onClick() {
        if (debounce && shouldDebounce()) return
        onSelect(entry.id.toString())
    }

    override fun invoke() {
        onClick()
    }
}

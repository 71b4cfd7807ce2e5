/*
 * Passes a fixed index to onSelect when invoked, dropping the click if debounce is on and
 * shouldDebounce() returns true; GuardedClickModifier installs it as its click handler.
 */
package com.cyroro.gccljsw.ui.fragment

import com.cyroro.app.compose.components.shouldDebounce

internal class GuardedIndexClick(
    val debounce: Boolean,
    val onSelect: (Int) -> Unit,
    private val index: Int
) : () -> Unit {

    fun onClick() {
        if (debounce && shouldDebounce()) return
        onSelect(index)
    }

    override fun invoke() {
        onClick()
    }
}

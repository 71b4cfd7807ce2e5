/*
 * Runs onClickAction on invoke, skipping it when debounce is set and shouldDebounce() returns
 * true.
 */
package com.cyroro.gccljsw.ui.activity.rst

class GuardedClickHandler(
    private val debounce: Boolean,
    private val onClickAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (debounce && com.cyroro.app.compose.components.shouldDebounce()) return
        onClickAction()
    }
}

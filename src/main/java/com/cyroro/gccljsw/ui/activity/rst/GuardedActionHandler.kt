/*
 * Runs onActionClick on invoke, unless debounce is set and shouldDebounce() returns true.
 */
package com.cyroro.gccljsw.ui.activity.rst

class GuardedActionHandler(
    private val debounce: Boolean,
    private val onActionClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (debounce && com.cyroro.app.compose.components.shouldDebounce()) return
        onActionClick()
    }
}

/*
 * Calls onClick, skipping it when debounce is set and shouldDebounce() returns true.
 */
package com.cyroro.app.compose.components

class GuardedClickAction(
    private val debounce: Boolean,
    private val onClick: () -> Unit
) {
    fun runGuarded() {
        if (debounce && shouldDebounce()) return
        onClick()
    }
}

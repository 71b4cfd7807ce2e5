/*
 * Calls onClick unless debounce is set and shouldDebounce() returns true, like GuardedClickAction.
 */
package com.cyroro.app.compose.components

class GuardedClickActionAlt(
    private val debounce: Boolean,
    private val onClick: () -> Unit
) {
    fun runGuardedAlt() {
        if (debounce && shouldDebounce()) return
        onClick()
    }
}

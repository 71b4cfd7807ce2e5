/*
 * Function object that runs onClick on each invoke, except when debounce is on and shouldDebounce
 * returns true.
 */
package com.cyroro.app.compose.components

class GuardedClickActionSixth(
    private val debounce: Boolean,
    private val onClick: () -> Unit
) : () -> Unit {
    fun performClick() {
        if (debounce && shouldDebounce()) return
        onClick()
    }

    override fun invoke() = performClick()
}

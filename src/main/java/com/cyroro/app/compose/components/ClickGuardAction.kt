/*
 * Runs onClick when invoked, except when debounce is set and shouldDebounce() returns true, which
 * drops that click.
 */
package com.cyroro.app.compose.components

internal class ClickGuardAction(
    private val debounce: Boolean,
    private val onClick: () -> Unit,
) : Function0<Unit> {
    fun performClick() {
        if (debounce && shouldDebounce()) return
        onClick()
    }

    override fun invoke() {
        performClick()
    }
}

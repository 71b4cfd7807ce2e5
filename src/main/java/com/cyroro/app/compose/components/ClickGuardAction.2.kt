package com.cyroro.app.compose.components

class ClickGuardAction(
    private val debounce: Boolean,
    private val onClick: () -> Unit
) {
    fun performClick() {
        if (debounce && shouldDebounce()) return
        onClick()
    }
}

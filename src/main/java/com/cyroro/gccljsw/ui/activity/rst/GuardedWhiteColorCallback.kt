/*
 * Invoking it passes the fixed Color.White to onColorSelected, unless debounce is set and
 * shouldDebounce() returns true.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.ui.graphics.Color

class GuardedWhiteColorCallback(
    private val debounce: Boolean,
    private val onColorSelected: (Color) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (debounce && com.cyroro.app.compose.components.shouldDebounce()) return
        onColorSelected(Color.White)
    }
}

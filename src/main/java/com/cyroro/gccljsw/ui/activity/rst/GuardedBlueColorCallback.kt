/*
 * A no-argument callback that passes a fixed light blue to onColorSelected. When debounce is set
 * and shouldDebounce() returns true, the call is dropped and no colour is reported.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.ui.graphics.Color

class GuardedBlueColorCallback(
    private val debounce: Boolean,
    private val onColorSelected: (Color) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (debounce && com.cyroro.app.compose.components.shouldDebounce()) return
        onColorSelected(Color(0xFF82B1FF))
    }
}

/*
 * Same shape as the blue callback but reports the red used by the red background chip. The
 * debounce check comes first, and a dropped call selects nothing.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.ui.graphics.Color

// 颜色选择器组件的防抖回调类
class GuardedRedColorCallback(
    private val debounce: Boolean,
    private val onColorSelected: (Color) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (debounce && com.cyroro.app.compose.components.shouldDebounce()) return
        onColorSelected(Color(0xFFEF5350))
    }
}

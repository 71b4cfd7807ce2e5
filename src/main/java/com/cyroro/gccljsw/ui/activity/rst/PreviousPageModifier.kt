/*
 * Builds a clickable modifier with no press indication that steps the caller's MutableIntState
 * page index back by one. Each click runs PreviousPageAction, which applies the optional debounce
 * check before touching the index.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cyroro.app.compose.components.shouldDebounce

/**
 * 上一页点击处理：页码边界判断。
 */
class PreviousPageModifier(
    private val checkDebounce: Boolean,
    private val currentPosition: MutableIntState
) {
    @Composable
    fun Modifier.createPreviousModifier(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = PreviousPageAction(checkDebounce, currentPosition)::decrementPage
        )
    }

    class PreviousPageAction(
        private val checkDebounce: Boolean,
        private val currentPosition: MutableIntState
    ) {
        fun decrementPage() {
            if (checkDebounce && shouldDebounce()) {
                return
            }
            // Only the lower bound is checked: index 0 stays 0 and index 2 becomes 1. Nothing here
            // caps the index from above, so it relies on the value already being inside the list.
            if (currentPosition.intValue > 0) {
                currentPosition.intValue -= 1
            }
        }
    }
}

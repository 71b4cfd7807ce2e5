/*
 * Builds a Compose clickable modifier for one indexed item whose click handler is a
 * GuardedIndexClick, so the debounce flag and the onSelect callback reach that handler along with
 * the fixed index.
 */
package com.cyroro.gccljsw.ui.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class GuardedClickModifier(
    val debounce: Boolean,
    val onSelect: (Int) -> Unit,
    private val index: Int
) {

    // Clickable without a ripple indication
    @Composable
    fun composeClickable(composed: Modifier): Modifier {
        // remember keeps one interaction source for this call site across recompositions, so
        // clickable is not handed a fresh source on each pass.
        val interactionSource = remember { MutableInteractionSource() }
        return composed.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = GuardedIndexClick(
                debounce = debounce,
                onSelect = onSelect,
                index = index
            )
        )
    }
}

/*
 * Attaches a clickable with no indication and sends each click to
 * GuardedClickActionAlt.runGuardedAlt. That method drops the click when debounce is on and
 * shouldDebounce() returns true.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class GuardedClickModifierAlt(
    private val debounce: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    fun Modifier.applyGuardedClickAlt(): Modifier {
        // Remembered so the same interaction source survives recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = GuardedClickActionAlt(debounce, onClick)::runGuardedAlt
        )
    }
}

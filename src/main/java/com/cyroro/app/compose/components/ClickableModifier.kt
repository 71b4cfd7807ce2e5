/*
 * Adds a clickable with no visual indication to a given modifier and sends each click through
 * ClickableGuardAction, so the debounce check happens before onClick runs.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class ClickableModifier(
    private val debounce: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    fun composedClickable(composed: Modifier): Modifier {
        // Remembered so this call site keeps the same interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        return composed.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = ClickableGuardAction(debounce = debounce, onClick = onClick)::performClick,
        )
    }
}

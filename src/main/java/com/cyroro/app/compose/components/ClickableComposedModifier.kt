/*
 * Wraps a click callback in a Compose clickable modifier that shows no indication and sends each
 * click through a ClickGuardAction.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ClickableComposedModifier(
    private val debounce: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    fun Modifier.applyClickable(): Modifier {
        // remember keeps one interaction source for this call site across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = ClickGuardAction(debounce, onClick)::performClick
        )
    }
}

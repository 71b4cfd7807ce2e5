/*
 * Offers two member extensions that attach a clickable with no indication to a Modifier. Both skip
 * onClick when debounce is on and shouldDebounce() returns true. applyGuardedClick hands each
 * click to a GuardedClickAction, while clickableModifier runs the same test inline.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class GuardedClickModifier(
    private val debounce: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    fun Modifier.applyGuardedClick(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = GuardedClickAction(debounce, onClick)::runGuarded
        )
    }

    @Composable
    fun Modifier.clickableModifier(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return this.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Short-circuit evaluation means shouldDebounce() is never called when debounce is
                // false. This condition is the negation of runGuarded's early return.
                if (!debounce || !shouldDebounce()) {
                    onClick()
                }
            }
        )
    }
}

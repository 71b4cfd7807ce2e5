/*
 * Adds a clickable with no visual indication to a given modifier. Each click goes to an
 * IndexedClickAction built with the single-callback constructor, so onClick receives items[index]
 * once the debounce check passes.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class IndexedClickableModifier(
    private val debounce: Boolean,
    private val onClick: (Any?) -> Unit,
    private val items: List<Any?>,
    private val index: Int,
) {
    @Composable
    fun indexedClickable(composed: Modifier): Modifier {
        // Remembered so this call site keeps the same interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        return composed.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = IndexedClickAction(
                debounce = debounce,
                onClick = onClick,
                items = items,
                index = index,
            )::performClick,
        )
    }
}

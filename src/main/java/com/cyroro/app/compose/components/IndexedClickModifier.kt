/*
 * Attaches a clickable with no indication. It passes debounce, onClick, index, items and position
 * to an IndexedClickAction and calls that action's runIndexed on each click.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class IndexedClickModifier(
    private val debounce: Boolean,
    private val onClick: (Int, Any?) -> Unit,
    private val index: Int,
    private val items: List<Any?>,
    private val position: Int
) {
    @Composable
    fun Modifier.applyIndexedClick(): Modifier {
        // remember has no keys, so the interaction source is kept even when index, items or
        // position change.
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = IndexedClickAction(debounce, onClick, index, items, position)::runIndexed
        )
    }
}

/*
 * Supplies a Compose Modifier extension that adds a click handler without ripple or other
 * indication; each tap goes through ProfileGuardedClickAction, which may drop it.
 */
package com.cyroro.gccljsw.ui.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ProfileGuardedClickModifier(
    private val guarded: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    fun Modifier.clickableGuardedProfile(): Modifier {
        // remember keeps one interaction source across recompositions instead of making a new one
        // each time.
        val interactionSource = remember { MutableInteractionSource() }
        return this.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = ProfileGuardedClickAction(guarded, onClick),
        )
    }
}

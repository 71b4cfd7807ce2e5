/*
 * Builds a Compose clickable modifier whose click is a GuardedVipAction made from this object's
 * debounce flag and context. Tapping the modified element therefore runs the
 * tracking-then-navigation path of that action.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class GuardedVipClickModifier(
    val debounce: Boolean,
    private val context: Context
) {

    // Clickable without a ripple indication
    @Composable
    fun composeClickable(composed: Modifier): Modifier {
        // remember keeps the same interaction source across recompositions instead of creating a
        // new one on every pass.
        val interactionSource = remember { MutableInteractionSource() }
        return composed.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = GuardedVipAction(
                debounce = debounce,
                context = context
            )
        )
    }
}

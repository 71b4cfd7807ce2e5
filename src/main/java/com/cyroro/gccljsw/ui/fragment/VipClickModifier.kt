/*
 * Supplies a Compose Modifier extension that makes an element clickable without indication and
 * opens the VIP screen through a VipGuardedAction built from guarded and the Context.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class VipClickModifier(
    private val guarded: Boolean,
    private val context: Context,
) {
    @Composable
    fun Modifier.clickableVip(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        // Passing indication = null means no ripple or highlight is drawn on press.
        return this.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = VipGuardedAction(guarded, context),
        )
    }
}

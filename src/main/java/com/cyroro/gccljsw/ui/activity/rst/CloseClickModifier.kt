/*
 * Compose modifier that makes a component clickable with no visual indication and closes the
 * screen through CloseClickAction.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
internal fun Modifier.rememberCloseClick(
    checkDebounce: Boolean, context: Context
): Modifier {
    // Remembered so the same interaction source is kept across recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // A new CloseClickAction is built on each recomposition, so it always uses the current
    // checkDebounce and context.
    return clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = CloseClickAction(
            checkDebounce,
            context
        )
    )
}

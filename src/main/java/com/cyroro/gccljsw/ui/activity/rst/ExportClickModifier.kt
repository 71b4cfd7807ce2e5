/*
 * Compose modifier that wires an export click, with no ripple or other indication, to
 * ExportClickAction.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cyroro.gccljsw.vm.AppViewModel

@Composable
internal fun Modifier.rememberExportClick(
    checkDebounce: Boolean,
    model: AppViewModel,
    context: Context,
    internalSavedPath: MutableState<String>
): Modifier {
    // Remembered so the clickable keeps one interaction source across recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // The action is rebuilt on each recomposition; internalSavedPath is passed as the state object
    // rather than its value, so later updates are still seen.
    return clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = ExportClickAction(
            checkDebounce = checkDebounce,
            model = model,
            context = context,
            internalSavedPath = internalSavedPath
        )
    )
}

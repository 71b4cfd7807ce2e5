/*
 * Turns a click into a save request. The composable attaches a clickable with no press indication
 * whose handler is a SaveClickAction built from the shared UI flags. The handler drops debounced
 * clicks and clicks made while pendingSave is true. Otherwise it asks the view model for media
 * permission and passes it a ResetUiStateAction. Because that callback sets pendingSave, later
 * saves are blocked while the flag stays set.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.vm.AppViewModel

/**
 * 保存点击处理：状态检查 + 回调串联。
 */
class SaveClickModifier(
    private val checkDebounce: Boolean,
    private val appViewModel: AppViewModel,
    private val context: Context,
    private val pendingSave: MutableState<Boolean>,
    private val showMainContent: MutableState<Boolean>,
    private val isPosterLayoutReady: MutableState<Boolean>
) {
    @Composable
    fun Modifier.createSaveModifier(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = SaveClickAction(
                checkDebounce,
                appViewModel,
                context,
                pendingSave,
                showMainContent,
                isPosterLayoutReady
            )::handleSaveClick
        )
    }

    class SaveClickAction(
        private val checkDebounce: Boolean,
        private val appViewModel: AppViewModel,
        private val context: Context,
        private val pendingSave: MutableState<Boolean>,
        private val showMainContent: MutableState<Boolean>,
        private val isPosterLayoutReady: MutableState<Boolean>
    ) {
        fun handleSaveClick() {
            if (checkDebounce && shouldDebounce()) {
                return
            }
            // pendingSave is the guard against repeated saves. Once ResetUiStateAction has run,
            // every click returns here for as long as no code clears the flag.
            if (pendingSave.value) {
                return
            }
            // The reset callback gets the same three state objects, so its writes show up in this
            // action's next pendingSave check.
            appViewModel.requestMediaPermission(
                context,
                ResetUiStateAction(showMainContent, isPosterLayoutReady, pendingSave)
            )
        }
    }
}

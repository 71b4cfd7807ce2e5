/*
 * A callable object that SaveClickModifier hands to requestMediaPermission. Invoking it hides the
 * main content, marks the poster layout as not ready and sets pendingSave to true.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.runtime.MutableState

class ResetUiStateAction(
    private val showMainContent: MutableState<Boolean>,
    private val isPosterLayoutReady: MutableState<Boolean>,
    private val pendingSave: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        resetUiState()
    }

    fun resetUiState() {
        showMainContent.value = false
        isPosterLayoutReady.value = false
        pendingSave.value = true
    }
}

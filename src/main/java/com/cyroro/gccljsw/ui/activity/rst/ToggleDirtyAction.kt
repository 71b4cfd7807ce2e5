/*
 * Flips the boolean state to invalidate its readers and marks the inline DSL dirty, so its
 * constraints count as changed next measure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleDirtyAction(
    private val toggleState: MutableState<Boolean>,
    private val dsl: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        toggleState.value = !toggleState.value
        dsl.knownDirty = true
    }
}

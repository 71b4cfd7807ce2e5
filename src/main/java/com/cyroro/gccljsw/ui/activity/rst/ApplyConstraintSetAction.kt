@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ApplyConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val firstSet: MutableState<RawConstraintSet?>,
    private val secondSet: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (firstSet.value != null && secondSet.value != null) {
            // Both states already hold a set: pass the new one through the channel
            channel.trySend(set)
        } else {
            // First run: store the set in both states
            firstSet.value = set
            secondSet.value = firstSet.value
        }
    }
}

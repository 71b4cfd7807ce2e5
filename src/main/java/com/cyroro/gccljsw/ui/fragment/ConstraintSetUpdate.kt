/*
 * Publishes a cloned copy of the layout scope's current constraints. While either state still
 * holds null, the copy is stored in both constraintSet and lastSet. Once both are set, each later
 * copy is offered to the channel with trySend, which never suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyroro.gccljsw.ui.fragment

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val constraintSet: MutableState<RawConstraintSet?>,
    private val lastSet: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (constraintSet.value != null && lastSet.value != null) {
            channel.trySend(set)
        } else {
            constraintSet.value = set
            lastSet.value = constraintSet.value
        }
    }
}

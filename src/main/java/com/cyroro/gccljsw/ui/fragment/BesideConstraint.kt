/*
 * Constraint block that centers a composable vertically in its parent and places its start 10dp
 * after the end of the referenced composable.
 */
package com.cyroro.gccljsw.ui.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BesideConstraint(
    private val nameRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(nameRef.end, 10.dp)
        }
    }
}

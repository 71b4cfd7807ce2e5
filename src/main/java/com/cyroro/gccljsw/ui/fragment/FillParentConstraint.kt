/*
 * Constraint block that links all four edges of a composable to the matching parent edges, so it
 * spans the parent both ways.
 */
package com.cyroro.gccljsw.ui.fragment

import androidx.constraintlayout.compose.ConstrainScope

object FillParentConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}

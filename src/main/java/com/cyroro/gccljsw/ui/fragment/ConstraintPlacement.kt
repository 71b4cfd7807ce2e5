package com.cyroro.gccljsw.ui.fragment

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintPlacement(
    private val measurer: Measurer2,
    private val placeables: List<Placeable?>,
    private val map: Map<*, *>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, placeables, map)
    }
}

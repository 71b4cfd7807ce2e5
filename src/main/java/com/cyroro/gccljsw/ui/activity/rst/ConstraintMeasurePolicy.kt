/*
 * Measures the children of a constraint layout through Measurer2 and the inline constraint DSL,
 * then hands placement to PlacementLayout. The measure pass reads two trigger states, so a write
 * to either one reruns measurement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintMeasurePolicy(
    private val measureTrigger: MutableState<Unit>,
    private val measurer: Measurer2,
    private val dsl: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val layoutTrigger: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Filled by performMeasure and later read by PlacementLayout, so this one map must reach
        // both steps.
        val placeables = mutableMapOf<Measurable, Placeable>()
        measureTrigger.value // Reading the state ties this measure pass to its changes
        val layoutSize: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            dsl,
            measurables,
            placeables,
            optimizationLevel
        )

        layoutTrigger.value // Reading the state ties this measure pass to its changes
        // Placement is deferred to PlacementLayout, which lays out children from the placeables
        // this pass produced.
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = PlacementLayout(measurer, measurables, placeables)
        )
    }
}

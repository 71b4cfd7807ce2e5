/*
 * Lays out the photo preview by hand inside an existing ConstraintLayout scope: a bordered label
 * centered in the parent, a pill with the selected size centered above it, and a pill with the
 * print size centered beside its start edge. Content follows ConstraintLayout's content routine:
 * touch the trigger state, snapshot the helper hash, reset, declare references and constraints,
 * then compare hashes. The file-level suppression permits scope members that are not publicly
 * visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.cyroro.gccljsw.R
import model.PhotoSizes
import widget.LabelText

class ConstraintLayoutContent(
    private val trigger: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onLaidOut: () -> Unit,
    private val text: String,
    private val sizeIndex: MutableIntState,
) {

    // Content block of the preview's ConstraintLayout; re-runs the layout when its helpers change
    @Composable
    fun Content() {
        // Written on every composition of this block so readers of this state see that the content
        // ran; because the value is always Unit, this counts as a change only under a policy that
        // treats equal writes as changes.
        trigger.value = Unit
        scope.apply {
            // Snapshot taken before reset so it can be compared with the hash after this pass's
            // constraints are declared.
            val helpersHashCode = scope.helpersHashCode
            // Resets the scope's per-pass state so createRefs starts over on each recomposition.
            reset()
            val (labelRef, sizeRef, printSizeRef) = createRefs()

            // Bordered label; the two size tags are placed around it
            LabelText(
                text = text,
                modifier = Modifier
                    .border(
                        1.dp,
                        colorResource(R.color.primary)
                    )
                    .constrainAs(
                        labelRef
                    ) {
                        // Linking both pairs of opposite edges to the parent centers the label.
                        start.linkTo(
                            parent.start
                        )
                        end.linkTo(
                            parent.end
                        )
                        top.linkTo(
                            parent.top
                        )
                        bottom.linkTo(
                            parent.bottom
                        )
                    },
            )
            // Reading intValue here recomposes this block when the selection changes; an index
            // outside the list throws.
            val sizeText =
                PhotoSizes.getSizes()[sizeIndex.intValue].getSize()
            // Unbounded centered wrap inside a fixed 20dp height lets taller text overflow evenly,
            // CircleShape on that height gives round ends, and background before padding keeps the
            // 6dp inside the pill.
            val sizeModifier = Modifier
                .height(
                    20.dp
                )
                .wrapContentHeight(
                    align = Alignment.CenterVertically,
                    unbounded = true
                )
                .background(
                    Color.Black.copy(
                        0.5f
                    ),
                    CircleShape
                )
                .padding(
                    horizontal = 6.dp,
                    vertical = 0.dp
                )
                .constrainAs(
                    sizeRef
                ) {
                    // Centered horizontally over the label, with its bottom 8dp above the label's
                    // top.
                    start.linkTo(
                        labelRef.start
                    )
                    end.linkTo(
                        labelRef.end
                    )
                    bottom.linkTo(
                        labelRef.top,
                        margin = 8.dp
                    )
                }
            Text(
                modifier = sizeModifier,
                text = sizeText,
                color = Color.White,
                fontSize = 10.sp,
            )
            val printSizeText =
                PhotoSizes.getSizes()[sizeIndex.intValue].printSize
            val printSizeModifier = Modifier
                .height(
                    20.dp
                )
                .wrapContentHeight(
                    align = Alignment.CenterVertically,
                    unbounded = true
                )
                .background(
                    Color.Black.copy(
                        0.5f
                    ),
                    CircleShape
                )
                .padding(
                    horizontal = 6.dp,
                    vertical = 0.dp
                )
                .constrainAs(
                    printSizeRef
                ) {
                    // Centered vertically on the label, with its end 8dp before the label's start.
                    top.linkTo(
                        labelRef.top
                    )
                    bottom.linkTo(
                        labelRef.bottom
                    )
                    end.linkTo(
                        labelRef.start,
                        margin = 8.dp
                    )
                }
            Text(
                modifier = printSizeModifier,
                text = printSizeText,
                color = Color.White,
                fontSize = 10.sp,
            )
            // SideEffect defers onLaidOut until this composition is applied.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(
                    effect = onLaidOut
                )
            }
        }
    }

}

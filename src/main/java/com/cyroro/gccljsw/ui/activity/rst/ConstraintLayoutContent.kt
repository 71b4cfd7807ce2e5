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
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onLaidOut: () -> Unit,
    private val text: String,
    private val indexState: MutableIntState,
) {

    // Content block of the preview's ConstraintLayout; re-runs the layout when its helpers change
    @Composable
    fun Content() {
        state.value = Unit
        scope.apply {
            val helpersHashCode = scope.helpersHashCode
            reset()
            val (bgRef, labelRef, sizeTextRef) = createRefs()

            // Bordered label; the two size tags are placed around it
            LabelText(
                text = text,
                modifier = Modifier
                    .border(
                        1.dp,
                        colorResource(R.color.primary)
                    )
                    .constrainAs(
                        bgRef
                    ) {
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
            val s4 =
                PhotoSizes.getSizes()[indexState.intValue].getSize() + ""
            val white5 = Color.White
            val sp5 = 10.sp
            val modifier2 = Modifier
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
                    labelRef
                ) {
                    start.linkTo(
                        bgRef.start
                    )
                    end.linkTo(
                        bgRef.end
                    )
                    bottom.linkTo(
                        bgRef.top,
                        margin = 8.dp
                    )
                }
            Text(
                modifier = modifier2,
                text = s4,
                color = white5,
                fontSize = sp5,
            )
            val s6 =
                PhotoSizes.getSizes()[indexState.intValue].printSize + ""
            val white = Color.White
            val sp = 10.sp
            val modifier4 = Modifier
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
                    sizeTextRef
                ) {
                    top.linkTo(
                        bgRef.top
                    )
                    bottom.linkTo(
                        bgRef.bottom
                    )
                    end.linkTo(
                        bgRef.start,
                        margin = 8.dp
                    )
                }
            Text(
                modifier = modifier4,
                text = s6,
                color = white,
                fontSize = sp,
            )
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(
                    effect = onLaidOut
                )
            }
        }
    }

}

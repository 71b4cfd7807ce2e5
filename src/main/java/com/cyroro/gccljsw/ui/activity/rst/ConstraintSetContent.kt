/*
 * Composable content that rebuilds its constraint references on each composition. It draws a
 * bordered label centred in the parent, plus two small pill-shaped texts pinned to the label's
 * top-start and bottom-end corners. After composition, a SideEffect runs ApplyConstraintSetAction.
 * On the first run that action stores the recorded set in both states; on later runs it sends the
 * set into the channel.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.cyroro.gccljsw.R

import widget.LabelText

import kotlinx.coroutines.channels.Channel

import model.PhotoSizes

internal class ConstraintSetContent(
    private val trigger: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val firstSet: MutableState<RawConstraintSet?>,
    private val secondSet: MutableState<RawConstraintSet?>,
    private val label: String,
    private val sizeIndex: MutableIntState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Assigned on every composition; readers are invalidated only if this state's mutation
        // policy treats an equal Unit write as a change.
        trigger.value = Unit

        // Only a source that is still unknown is marked as content; a value set elsewhere is left
        // unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs makes each composition hand out references afresh
        // instead of adding to earlier ones.
        scope.reset()
        val (labelRef, size, desc) = scope.createRefs()
        LabelText(
            label,
            modifier = with(scope) {
                Modifier.border(1.dp, colorResource(id = R.color.primary))
                    .constrainAs(labelRef) {
                        centerTo(parent)
                    }
            }
        )
        // Reading sizeIndex here recomposes the content when it changes; the index must be within
        // PhotoSizes.getSizes(), or the lookup throws.
        Text(
            text = PhotoSizes.getSizes()[sizeIndex.intValue].getSize(),
            color = Color.White,
            fontSize = 10.sp,
            modifier = with(scope) {
                Modifier.height(20.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                    .background(
                        color = Color.Black.copy(0.5f),
                        shape = CircleShape
                    )
                    .padding(horizontal = 6.dp)
                    .constrainAs(size) {
                        // Linking top and start to the label puts this text inside the label's
                        // top-left corner.
                        top.linkTo(labelRef.top)
                        start.linkTo(labelRef.start)
                    }
            }
        )

        Text(
            text = PhotoSizes.getSizes()[sizeIndex.intValue].printSize,
            color = Color.White,
            fontSize = 10.sp,
            modifier = with(scope) {
                Modifier.height(20.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                    .background(
                        color = Color.Black.copy(0.5f),
                        shape = CircleShape
                    )
                    .padding(horizontal = 6.dp)
                    .constrainAs(desc) {
                        // Linking bottom and end to the label puts this text inside the label's
                        // bottom-right corner.
                        bottom.linkTo(labelRef.bottom)
                        end.linkTo(labelRef.end)
                    }
            }
        )

        // Keyed on scope and channel, so the same action object is reused while both stay the
        // same. SideEffect runs it after each successful composition, once the constraints above
        // are recorded.
        SideEffect(remember(scope, channel) {
            ApplyConstraintSetAction(
                scope = scope,
                firstSet = firstSet,
                secondSet = secondSet,
                channel = channel
            )
        })
    }
}

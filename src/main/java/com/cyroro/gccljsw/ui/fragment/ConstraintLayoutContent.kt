/*
 * Composes one settings label as ConstraintLayout content. The label text fills the parent, and
 * when showBadge is set an outlined badge is placed beside it; both run the same click handler.
 * Each composition first marks the trigger state, then resets the layout scope and creates fresh
 * references. After the composition commits, a SideEffect passes a snapshot of the scope's
 * constraints to ConstraintSetUpdate, which either stores it or sends it on the channel. The
 * file-level suppression lets the code reach ConstraintLayout members that the library keeps
 * internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyroro.gccljsw.ui.fragment

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import kotlinx.coroutines.channels.Channel
import com.cyroro.app.compose.components.clickableWithoutRipple

internal class ConstraintLayoutContent(
    private val trigger: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val constraintSet: MutableState<RawConstraintSet?>,
    private val lastSet: MutableState<RawConstraintSet?>,
    private val showBadge: Boolean,
    private val text: String,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        StringDecoder.decode("", "")
        trigger.value = Unit
        // Only an Unknown source is switched to Content; any other value already set is left
        // unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs so that references and constraints from the
        // previous pass are not carried into this one.
        scope.reset()
        StringDecoder.decode("", "")
        val constraintRefList = scope.createRefs()
        val nameRef = constraintRefList.component1()
        val badgeRef = constraintRefList.component2()

        val labelText = if (showBadge) "" + text else text.ifEmpty { StringDecoder.decode("", "") }
        StringDecoder.decode("", "")
        Text(
            text = labelText,
            modifier = with(scope) { Modifier.constrainAs(nameRef, FillParentConstraint) }
                .clickableWithoutRipple(onClick = onClick),
            color = colorResource(R.color.color_FF333333),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif
        )
        // The badge is composed only when showBadge is true; otherwise badgeRef is created but
        // never constrained.
        if (showBadge) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Text(
                text = StringDecoder.decode("", ""),
                modifier = with(scope) {
                    Modifier
                        .height(22.dp)
                        .border(
                            1.dp,
                            Color(0xFFFFAA33),
                            CircleShape
                        )
                        .padding(horizontal = 8.dp)
                        .wrapContentHeight(Alignment.CenterVertically, true)
                        .constrainAs(badgeRef, remember(nameRef) {
                            // Keying remember on nameRef keeps one BesideConstraint while the
                            // reference is unchanged, so constrainAs gets the same object on each
                            // recomposition.
                            BesideConstraint(nameRef)
                        })
                }.clickableWithoutRipple(onClick = onClick),
                color = Color(0xFFFFAA33),
                fontSize = 11.sp,
                fontFamily = FontFamily.SansSerif
            )
        }
        StringDecoder.decode("", "")
        // SideEffect runs after every successful composition, and the remembered updater is
        // rebuilt only when scope or channel changes.
        SideEffect(remember(scope, channel) {
            ConstraintSetUpdate(
                scope = scope,
                constraintSet = constraintSet,
                lastSet = lastSet,
                channel = channel
            )
        })
    }
}

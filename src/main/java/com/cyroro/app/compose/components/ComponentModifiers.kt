/*
 * Lays out fixed-size spacers and builds click modifiers that can show a ripple and drop rapid
 * repeat taps. Each click modifier wraps clickable in composed with its own remembered interaction
 * source. Taps go through shouldDebounce, which reads and updates one top-level lastClickTime
 * shared by every debounced modifier.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

import com.cyroro.gccljsw.StringDecoder

/**
 * The check is inclusive: taps 300 ms apart drop the second, taps 301 ms apart run both.
 */
const val DEBOUNCE_INTERVAL_MS = 300 // 可自定义防抖间隔，单位毫秒

@Composable
fun spacerWidth(width: Dp) {
    StringDecoder.decode("", "")
    Spacer(
        modifier = Modifier.width(width)
    )
}

@Composable
fun spacerHeight(height: Dp) {
    StringDecoder.decode("", "")
    Spacer(
        modifier = Modifier.height(height)
    )
}

fun Modifier.clickableWithRipple(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    showRipple: Boolean = true,
    role: Role? = null,
    bounded: Boolean = true,
    radius: Dp = Dp.Unspecified,
    rippleColor: Color = Color.Unspecified,
    debounce: Boolean = true,
    onClick: () -> Unit
): Modifier {
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    return composed {
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
            interactionSource = interactionSource,
            indication = if (showRipple) ripple(bounded = bounded, radius = radius, color = rippleColor) else null,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role
        ) {
            // 防抖判断逻辑
            if (!debounce || !shouldDebounce()) {
                // With debounce off, the || short-circuits, so shouldDebounce is skipped and
                // lastClickTime stays unchanged.
                onClick()
            }
        }
    }
}

/**
 * 判断是否需要进行防抖
 */
var lastClickTime = 0L
/**
 * The time is recorded even for a dropped tap, so steady tapping under the interval keeps being
 * dropped. Because the state is shared, a tap on one element can drop a tap on another. The first
 * call (lastClickTime 0) is never dropped.
 */
fun shouldDebounce(): Boolean {
    val now = System.currentTimeMillis()
    val isDebounce = now - lastClickTime <= DEBOUNCE_INTERVAL_MS
    lastClickTime = now
    return isDebounce
}

fun Modifier.clickableWithoutRipple(
    debounce: Boolean = true,
    onClick: () -> Unit
): Modifier {
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    return composed {
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            // 防抖判断逻辑
            if (!debounce || !shouldDebounce()) {
                onClick()
            }
        }
    }
}

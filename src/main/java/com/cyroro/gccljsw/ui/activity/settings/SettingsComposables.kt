/*
 * Exposes composable lambdas as properties so callers can pass them straight into composable
 * slots, such as a button's RowScope content, while the UI itself stays in private functions.
 * Three properties render styled button labels whose text comes from StringDecoder.decode. One
 * renders FeatureDescScreen, and the overlay variant shows that same content inside
 * AnimatedOverlayBox.
 */
package com.cyroro.gccljsw.ui.activity.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.cyroro.gccljsw.StringDecoder

import overlay.AnimatedOverlayBox

object SettingsComposables {

    /** 功能描述内容 */
    val featureDescComposable: @Composable () -> Unit = { featureDesc() }
    /** 包裹功能描述内容 */
    val featureDescOverlayComposable: @Composable () -> Unit = { featureDescOverlay() }
    /** 按钮文字 */
    val buttonLabelComposable: @Composable RowScope.() -> Unit = { buttonLabel() }
    /** 白色按钮文字 */
    val whiteButtonLabelComposable: @Composable RowScope.() -> Unit = { whiteButtonLabel() }
    /** 按钮文字 */
    val grayButtonLabelComposable: @Composable RowScope.() -> Unit = { grayButtonLabel() }

    /**
     * Uses the same size, colour and alignment as buttonLabel; the two differ only in which
     * property exposes them.
     */
    @Composable
    private fun grayButtonLabel() {
        Text(
            text = StringDecoder.decode("", ""),
            fontSize = 16.sp,
            color = Color(0xFF3E64C0),
            textAlign = TextAlign.Center,
        )
    }

    @Composable
    private fun featureDesc() {
        FeatureDescScreen()
    }

    /**
     * Unlike the two blue 16sp labels, this one is 17sp, medium weight and white.
     */
    @Composable
    private fun whiteButtonLabel() {
        Text(
            text = StringDecoder.decode("", ""),
            fontSize = 17.sp,
            color = Color.White,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }

    @Composable
    private fun buttonLabel() {
        Text(
            text = StringDecoder.decode("", ""),
            fontSize = 16.sp,
            color = Color(0xFF3E64C0),
            textAlign = TextAlign.Center,
        )
    }

    /**
     * featureDescComposable is read only when this composes, after the object has been
     * initialised, so the order in which the properties are declared does not matter here.
     */
    @Composable
    private fun featureDescOverlay() {
        AnimatedOverlayBox(
            content = featureDescComposable,
        )
    }
}

/*
 * Supplies button labels as RowScope composable lambdas, each calling a function that draws one
 * 18sp Text whose string comes from StringDecoder.decode; white variants force Color.White.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.cyroro.gccljsw.StringDecoder

object ButtonTextComposables {

    /**
     * Held as property values so callers can pass them straight into a slot that takes a RowScope
     * lambda, such as a Button's content.
     */
    val firstLabel: @Composable RowScope.() -> Unit = { textLabelOne() }
    val whiteFirstLabel: @Composable RowScope.() -> Unit = { whiteTextLabelOne() }
    val secondLabel: @Composable RowScope.() -> Unit = { textLabelTwo() }
    val thirdLabel: @Composable RowScope.() -> Unit = { textLabelThree() }
    val whiteSecondLabel: @Composable RowScope.() -> Unit = { whiteTextLabelTwo() }

    @Composable
    fun RowScope.textLabelOne() {
        // The decode call is not remembered, so it runs again on every recomposition.
        Text(
            text = StringDecoder.decode("", ""),
            fontSize = 18.sp
        )
    }

    @Composable
    fun RowScope.whiteTextLabelOne() {
        // Unlike textLabelOne, the explicit Color.White overrides any inherited content color.
        Text(
            text = StringDecoder.decode("", ""),
            color = Color.White,
            fontSize = 18.sp
        )
    }

    @Composable
    fun RowScope.textLabelTwo() {
        Text(
            text = StringDecoder.decode("", ""),
            fontSize = 18.sp
        )
    }

    @Composable
    fun RowScope.whiteTextLabelTwo() {
        Text(
            text = StringDecoder.decode("", ""),
            color = Color.White,
            fontSize = 18.sp
        )
    }

    @Composable
    fun RowScope.textLabelThree() {
        Text(
            text = StringDecoder.decode("", ""),
            fontSize = 18.sp
        )
    }

}

/*
 * Provides two reusable Compose text labels stored as lambda values. textLambda draws centered
 * white 16sp text with horizontal and vertical padding, and itemLambda draws 15sp text in the
 * color_FF333333 resource color. Both take their text from StringDecoder.decode, so callers pass
 * them as content slots without supplying any text.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder

object GridLabelComposables {
    /**
     * Created once when the object initializes, and each invocation composes CenteredWhiteText
     * afresh.
     */
    val textLambda: @Composable () -> Unit = { CenteredWhiteText() }
    /**
     * The LazyGridItemScope receiver means this lambda can only be invoked inside a lazy grid
     * item.
     */
    val itemLambda: @Composable LazyGridItemScope.() -> Unit = { GridItemLabel() }

    @Composable
    private fun LazyGridItemScope.GridItemLabel() {
        Text(
            text = StringDecoder.decode("", ""),
            color = colorResource(R.color.color_FF333333),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }

    @Composable
    private fun CenteredWhiteText() {
        Text(
            text = StringDecoder.decode("", ""),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/*
 * Defines the composables of a profile screen: a status-bar-aware top bar, the main content, a
 * section header row and a vertical spacer. Each one is also exposed as a stored composable
 * lambda. Because the lambdas are vals on a singleton object, callers always get the same instance
 * rather than a new lambda on every composition.
 */
package com.cyroro.gccljsw.ui.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyroro.app.compose.components.spacerHeight
import com.cyroro.app.compose.components.TitleBar
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder

object ProfileContentState {
    val profileContentLambda: @Composable () -> Unit = {
        ProfileContent()
    }

    val topBarLambda: @Composable () -> Unit = {
        TopBar()
    }

    /**
     * The LazyItemScope receiver lets this be passed straight to a lazy list item, but the body
     * never uses the scope.
     */
    val itemRowLambda: @Composable LazyItemScope.() -> Unit = {
        ItemRow()
    }

    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        ItemSpacer()
    }

    @Composable
    fun ItemSpacer() {
        spacerHeight(12.dp)
    }

    @Composable
    fun TopBar() {
        TitleBar(
            title = StringDecoder.decode("", ""),
            modifier = Modifier.padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()),
            containerColor = Color.White,
            showBack = false
        )
    }

    /**
     * 个人中心入口
     */
    @Composable
    fun ProfileContent() {
        ProfileScreen()
    }

    @Composable
    fun ItemRow() {
        // Centers the marker and the text vertically, with 10 dp between them.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Draws a 4 by 18 dp accent marker. RoundedCornerShape(50) means 50 percent of the
            // shorter side, which gives a 2 dp radius and fully rounded ends.
            Spacer(
                Modifier
                    .size(4.dp, 18.dp)
                    .background(Color(0xFF3377FF), RoundedCornerShape(50))
            )
            // The header text comes from StringDecoder.decode and is drawn at 18 sp in medium
            // weight.
            Text(
                text = StringDecoder.decode("", ""),
                color = colorResource(id = R.color.color_FF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

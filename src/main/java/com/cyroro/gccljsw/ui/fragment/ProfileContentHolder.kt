package com.cyroro.gccljsw.ui.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.home.featureItems
import app.home.photoItems
import com.cyroro.gccljsw.StringDecoder

object ProfileContentHolder {
    val mainContent: @Composable () -> Unit = { renderMain() }
    val firstItem: @Composable LazyItemScope.() -> Unit = { renderFirstItem() }
    val secondItem: @Composable LazyItemScope.() -> Unit = { renderSecondItem() }
    val thirdItem: @Composable LazyItemScope.() -> Unit = { renderThirdItem() }
    val filledButtonLabel: @Composable RowScope.() -> Unit = { renderFilledButtonLabel() }

    @Composable
    private fun LazyItemScope.renderFirstItem() {
        BannerSection()
    }

    @Composable
    private fun renderMain() {
        HomeScaffold()
    }

    @Composable
    private fun LazyItemScope.renderSecondItem() {
        FeatureCardsTwo(StringDecoder.decode("", ""), featureItems)
    }

    @Composable
    private fun LazyItemScope.renderThirdItem() {
        FeatureCardsThree(StringDecoder.decode("", ""), photoItems)
    }

    @Composable
    private fun RowScope.renderFilledButtonLabel() {
        Text(
            text = StringDecoder.decode("", ""),
            color = Color(4294533496L),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}

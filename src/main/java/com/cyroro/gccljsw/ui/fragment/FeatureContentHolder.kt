/*
 * Holds composable lambdas that the feature screen passes into LazyListScope.item and the banner
 * button's content slot. Each lambda calls a private render function that delegates to the
 * matching composable. The lambdas are created once when the object initializes, so every
 * recomposition reuses the same instances.
 */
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

object FeatureContentHolder {
    val mainContent: @Composable () -> Unit = { renderMain() }
    val bannerItem: @Composable LazyItemScope.() -> Unit = { renderBannerItem() }
    val featureCardsItem: @Composable LazyItemScope.() -> Unit = { renderFeatureCardsItem() }
    val photoCardsItem: @Composable LazyItemScope.() -> Unit = { renderPhotoCardsItem() }
    val filledButtonLabel: @Composable RowScope.() -> Unit = { renderFilledButtonLabel() }

    @Composable
    private fun LazyItemScope.renderBannerItem() {
        BannerSection()
    }

    @Composable
    private fun renderMain() {
        FeatureScreen()
    }

    @Composable
    private fun LazyItemScope.renderFeatureCardsItem() {
        // featureItems go into the two-column grid and photoItems below go into the three-column
        // grid. Both titles, and the button label further down, come from StringDecoder.decode.
        FeatureCardsTwo(StringDecoder.decode("", ""), featureItems)
    }

    @Composable
    private fun LazyItemScope.renderPhotoCardsItem() {
        FeatureCardsThree(StringDecoder.decode("", ""), photoItems)
    }

    @Composable
    private fun RowScope.renderFilledButtonLabel() {
        Text(
            text = StringDecoder.decode("", ""),
            color = Color(0xFFF96178),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}

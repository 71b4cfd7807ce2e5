/*
 * Overrides LocalDensity so that dp sizes scale with the screen's pixel size relative to a 375×812
 * design, keeping the current fontScale. ScaledContent averages the width and height ratios, and
 * the other two functions scale by one axis only.
 */
package com.cyroro.app.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * 缩放内容 Composable
 *
 * @param baseWidthDp 设计图基准宽度（dp），默认375
 * @param baseHeightDp 设计图基准高度（dp），默认812
 * @param content 需要缩放的内容
 */
@Composable
fun ScaledContent(
    baseWidthDp: Float = 375f,
    baseHeightDp: Float = 812f,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Both remembers have no keys, so the metrics and ratio are computed once and kept across
    // recompositions.
    val displayMetrics = remember { context.resources.displayMetrics }
    val originalDensity = LocalDensity.current
    val fontScale = originalDensity.fontScale

    // 计算缩放比例
    val density = remember {
        // Each ratio is pixels per design dp; a 1080×2340 screen gives 2.88 and about 2.882,
        // averaging about 2.881.
        val widthRatio = displayMetrics.widthPixels / baseWidthDp
        val heightRatio = displayMetrics.heightPixels / baseHeightDp

        // 取宽高比例的平均值
        val scaleRatio = (widthRatio + heightRatio) / 2
        scaleRatio
    }

    // The content now sees 1 dp as density pixels, while sp text still follows the user's font
    // scale.
    CompositionLocalProvider(LocalDensity provides Density(density, fontScale)) {
        content()
    }
}
@Composable
fun HeightScaledContent(content: @Composable () -> Unit) {

    val originalDensity = LocalDensity.current
    val fontScale = originalDensity.fontScale

    val screenHeightPixels = LocalContext.current.resources.displayMetrics.heightPixels

    // On a 1624 px tall screen, density is 2.0, so 812 dp spans the full height whatever the
    // width.
    CompositionLocalProvider(LocalDensity provides Density(screenHeightPixels /812f, fontScale)) {
        content()
    }
}

@Composable
fun WidthScaledContent(content: @Composable () -> Unit) {

    val originalDensity = LocalDensity.current
    val fontScale = originalDensity.fontScale

    val screenWidthPixels = LocalContext.current.resources.displayMetrics.widthPixels
    // The same as the height variant, but a 375 dp width always fills the screen.
    CompositionLocalProvider(LocalDensity provides Density(screenWidthPixels / 375f, fontScale)) {
        content()
    }
}

/*
 * Builds a LazyColumn-based home screen. FeatureScreen reads the config state and the navigation
 * inset and hands them to FeatureContent, which draws a 250dp background image behind the list and
 * fills it through buildFeatureList with a header row, a banner, a two-column feature grid and a
 * three-column photo grid. The grids chunk their ActionProvider lists into rows and pad a short
 * last row with weighted spacers, so every tile keeps the same width. Tile and banner clicks go to
 * action objects built inside composed modifiers.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.data.model.CameraType
import app.home.ActionProvider
import app.home.openCameraWithPermission
import theme.HomeBackground

/**
 * 三列功能卡片分组，最后一行不足三个时用空白补齐
 */
@Composable
internal fun FeatureCardsThree(
    title: String,
    features: List<ActionProvider>,
    modifier: Modifier = Modifier
) {
    // The 20dp spacing of the Column separates the title from the first row and each row from the
    // next.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.color_FF333333),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        // chunked(3) yields rows of at most three; seven features give rows of 3, 3 and 1, and an
        // empty list renders only the title.
        features.chunked(3).forEach { rowFeatures ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Every tile and every spacer gets weight(1f), so a row always splits its width
                // into three equal slots however many tiles it holds.
                rowFeatures.forEach { feature ->
                    FeatureTileWithBadge(feature, Modifier.weight(1f))
                }
                // In the seven-item example the last row holds one tile, so 3 - 1 = 2 spacers fill
                // the empty slots; a full row repeats zero times.
                repeat(3 - rowFeatures.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * 两列功能卡片分组，最后一行只有一个时用空白补齐
 */
@Composable
internal fun FeatureCardsTwo(
    title: String,
    features: List<ActionProvider>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(11.dp)
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.color_FF333333),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        // chunked(2) turns five features into rows of 2, 2 and 1.
        features.chunked(2).forEach { rowFeatures ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(11.dp)
            ) {
                rowFeatures.forEach { feature ->
                    FeatureItem(feature, Modifier.weight(1f))
                }
                // Only a one-item row can fall short in two columns, so a single weighted spacer
                // keeps the last tile at half width instead of stretching it.
                if (rowFeatures.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * 顶部 banner 区域，左下角按钮的点击回调由 remember 缓存
 */
@Composable
internal fun BannerSection() {
    val context = LocalContext.current
    // The image fills the 150dp box and takes taps itself, while the button is overlaid at its
    // bottom-left corner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_banner_4),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .composed {
                    // Inside composed, remember keeps one MutableInteractionSource per element
                    // across recompositions, and indication = null means presses show no ripple.
                    // The tap goes to a CameraGuardedAction built with true and the current
                    // context.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = CameraGuardedAction(true, context)
                    )
                },
            contentScale = ContentScale.FillWidth
        )

        // Keyed on context, so the same lambda is reused across recompositions until the context
        // changes. openCameraWithPermission runs with CameraType.BANNER only when shouldDebounce()
        // returns false.
        val onFreePlayerClick = remember(context) {
            {
                if (!shouldDebounce()) {
                    openCameraWithPermission(context, StringDecoder.decode("", ""), CameraType.BANNER)
                }
            }
        }

        // Zero content padding lets the label from FeatureContentHolder.filledButtonLabel use the
        // whole 99 by 32dp pill.
        FilledTonalButton(
            onClick = onFreePlayerClick,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 24.dp, bottom = 16.dp)
                .size(width = 99.dp, height = 32.dp),
            shape = CircleShape,
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = Color.White
            ),
            contentPadding = PaddingValues(0.dp),
            content = FeatureContentHolder.filledButtonLabel
        )
    }
}

/**
 * 首页主界面
 */
@Composable
internal fun FeatureScreen() {
    val context = LocalContext.current
    val topBgImage = ImageBitmap.imageResource(id = R.drawable.img_home_top_bg)
    // The bottom navigation inset is used as is when it is positive; when it is 0dp, 16dp is used
    // instead.
    val navBarBottom = WindowInsets.navigationBars
        .asPaddingValues()
        .calculateBottomPadding()
        .takeIf { it > 0.dp } ?: 16.dp

    // Collection runs only while the lifecycle is at least STARTED. A null config hides the VIP
    // tag in the header.
    val config by AppMmKv.configState.collectAsStateWithLifecycle()
    // WindowInsets(0) gives Scaffold no insets, so innerPadding carries none, and FeatureContent
    // applies the status and navigation bar spacing itself.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = HomeBackground,
        contentWindowInsets = WindowInsets(0),
        content = { innerPadding ->
            FeatureContent(
                topBgImage = topBgImage,
                navBarBottom = navBarBottom,
                config = config,
                context = context,
                innerPadding = innerPadding
            )
        }
    )
}

/**
 * LazyColumn 主内容区，消费 innerPadding 的 insets 并在顶部绘制背景图
 */
@Composable
private fun FeatureContent(
    topBgImage: ImageBitmap,
    navBarBottom: Dp,
    config: ConfigBean?,
    context: Context,
    innerPadding: PaddingValues
) {
    // consumeWindowInsets stops nested inset modifiers from adding innerPadding again. The top
    // content padding equals the status bar height, so the first item starts below the bar while
    // the background image still draws under it. The bottom padding adds 86dp to navBarBottom,
    // which gives 102dp when the 16dp fallback applies.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .consumeWindowInsets(innerPadding)
            .drawWithCache { drawTopImageCache(topBgImage, this) },
        contentPadding = PaddingValues(
            start = 16.dp,
            top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
            end = 16.dp,
            bottom = 86.dp + navBarBottom
        ),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The order of items here is the on-screen order: header, banner, feature grid, photo
        // grid.
        buildFeatureList(config, context, this)
    }
}

/**
 * 构建顶部背景图的绘制缓存，背景图高度为 250dp
 */
private fun drawTopImageCache(
    topBgImage: ImageBitmap,
    cacheDrawScope: androidx.compose.ui.draw.CacheDrawScope
): androidx.compose.ui.draw.DrawResult {
    // The dp-to-pixel conversion happens once per cache build, and drawWithCache rebuilds only
    // when the size or state it reads changes; at density 3.0, 250dp becomes 750px.
    val heightPx = cacheDrawScope.run { 250.dp.toPx() }
    // onDrawBehind draws before the list content, so the image sits behind the items and does not
    // scroll with them.
    return cacheDrawScope.onDrawBehind { drawTopImage(topBgImage, heightPx, this) }
}

/**
 * 在内容后方按整个宽度绘制顶部背景图
 */
private fun drawTopImage(
    topBgImage: ImageBitmap,
    heightPx: Float,
    drawScope: androidx.compose.ui.graphics.drawscope.DrawScope
) {
    // The image is stretched to the current width and 250dp height whatever its own aspect ratio,
    // with the width truncated to an Int.
    drawScope.drawImage(
        image = topBgImage,
        dstSize = IntSize(drawScope.size.width.toInt(), heightPx.toInt())
    )
}

/**
 * 将首页的所有 item 构建到 LazyListScope 中
 */
private fun buildFeatureList(config: ConfigBean?, context: Context, lazyListScope: LazyListScope) {
    // The header needs config and context, so it gets a new lambda, while the other three items
    // reuse the lambdas prebuilt in FeatureContentHolder.
    lazyListScope.item { FeatureHeaderItem(config, context, this) }
    lazyListScope.item(content = FeatureContentHolder.bannerItem)
    lazyListScope.item(content = FeatureContentHolder.featureCardsItem)
    lazyListScope.item(content = FeatureContentHolder.photoCardsItem)
}

@Composable
private fun FeatureHeaderItem(
    config: ConfigBean?,
    context: Context,
    lazyItemScope: LazyItemScope
) {
    // The name image and the VIP tag sit at opposite ends and are aligned by their bottom edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        Image(
            modifier = Modifier.size(185.dp, 24.dp),
            painter = painterResource(id = R.drawable.img_app_name),
            contentDescription = null
        )
        // The tag appears only when isEnabledVip equals 1; a null config or any other value hides
        // it.
        if (config?.isEnabledVip == 1) {
            Image(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(bottom = 4.dp)
                    .composed { with(VipClickModifier(true, context)) { clickableVip() } },
                painter = painterResource(id = R.drawable.img_vip_tag),
                contentDescription = null
            )
        }
    }
}

/**
 * 简单的单个功能卡片（无角标）
 */
@Composable
private fun FeatureItem(feature: ActionProvider, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // height(IntrinsicSize.Max) makes the row as tall as its tallest child, so the text column's
    // fillMaxHeight matches the row instead of expanding without bound.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(
                color = Color(0xFFF7F9FC),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 10.dp, vertical = 16.dp)
            .composed {
                // Taps go to a PluginGuardedAction built with true, this feature and the context,
                // with no ripple.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = PluginGuardedAction(true, feature, context)
                )
            },
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // feature.description serves both as the icon's content description and as the card's
        // subtitle below.
        Image(
            painter = painterResource(id = feature.iconRes),
            contentDescription = feature.description,
            modifier = Modifier.size(40.dp),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = feature.title,
                color = colorResource(id = R.color.color_FF333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = feature.description,
                color = colorResource(id = R.color.color_FF666666),
                fontSize = 11.sp
            )
        }
    }
}

/**
 * 带有可选右上角标的功能卡片
 */
@Composable
fun FeatureTileWithBadge(
    feature: ActionProvider,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Destructures feature.badge into a flag that decides whether the badge is drawn and the text
    // shown inside it.
    val (badge, badgeText) = feature.badge
    Column(
        modifier = modifier
            .fillMaxWidth()
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = PluginAltGuardedAction(true, feature, context)
                )
            },
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box wraps only the 40dp icon. The badge is aligned to the icon's top end and then
        // shifted 25dp right and 12dp up, so it hangs over the icon's corner and beyond.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = feature.iconRes),
                contentDescription = feature.description,
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.FillBounds
            )
            if (badge) {
                // Three corners at 50% with the bottom-start corner at 0% give a tab with one
                // square corner facing the icon. wrapContentHeight with unbounded = true centres
                // the 10sp text vertically inside the fixed 20dp height.
                Text(
                    modifier = Modifier
                        .width(40.dp)
                        .height(20.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = 25.dp, y = (-12).dp)
                        .background(
                            color = Color(0xFFFF5566),
                            shape = RoundedCornerShape(
                                topStartPercent = 50,
                                topEndPercent = 50,
                                bottomEndPercent = 50,
                                bottomStartPercent = 0
                            )
                        )
                        .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true),
                    text = badgeText,
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Text(
            text = feature.title,
            color = colorResource(R.color.color_FF333333),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/*
 * Builds the feature description screen: a title block and a list of feature cards drawn over a
 * full-width background image, with an optional VIP banner at the bottom. FeatureDescScreen reads
 * the app config flow and the shared descItems list, then passes both to ItemList. ItemList
 * renders each entry with FeatureItem and sends taps to that entry's own onClick with the current
 * Context. The banner appears only when the config's isEnabledVip equals 1, and its taps start
 * MeasureVipActivity. The Preview functions copy parts of this layout for the design tool, and the
 * screen never calls them.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cyroro.gccljsw.R
import com.cyroro.app.compose.components.TitleBar
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.app.compose.components.spacerHeight
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.ui.activity.vip.MeasureVipActivity
import app.home.ActionProvider
import app.home.descItems

/**
 * Draws one card from an ActionProvider's icon, title and description. A tap on the card and a tap
 * on the full-width button both call the same onClick. The card's click modifier is wrapped in
 * composed because it calls remember for its interaction source.
 */
@Composable
internal fun FeatureItem(
    featureData: ActionProvider,
    onClick: () -> Unit
) {
    // 卡片容器
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .background(
                color = Color(0xFFF7F9FC),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(16.dp)
            .composed {
                // 无水波纹点击
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() }
                )
            },
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start

    ) {
        // 标题行（图标+标题）
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 图标
            Image(
                painter = painterResource(id = featureData.iconRes),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.FillBounds
            )
            // 标题
            Text(
                text = featureData.title,
                color = colorResource(R.color.color_FF333333),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // 描述文本
        Text(
            text = featureData.description,
            color = colorResource(R.color.color_FF666666),
            fontSize = 13.sp,
            style = TextStyle(
                lineBreak = LineBreak.Paragraph
            )
        )
        // 操作按钮
        FilledTonalButton(
            onClick = onClick ,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = Color(0xFF3377FF)
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            // Passes the button's RowScope to the shared label composable so the label lays itself
            // out inside the button row; zero content padding gives the label the button's whole
            // area.
            SettingsComposables.whiteButtonLabelComposable(this)
        }
    }
}

/**
 * Design-tool preview of a single card built from two decoded strings, a bundled icon and no-op
 * click handlers.
 */
@Preview(device = "id:pixel_6_pro")
@Composable
private fun FeatureItemPreview() {
    FeatureItem(
        ActionProvider(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            iconRes = R.drawable.ic_desc_item_1,
            onClick = {}
        ),
        {}
    )
}


/**
 * Preview copy of the title block that FeatureDescScreen draws between the title bar and the list;
 * a change to one copy does not reach the other.
 */
@Preview(device = "id:pixel_6_pro")
@Composable
private fun TitleSectionPreview() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 21.dp, end = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(26.dp, Alignment.CenterHorizontally)
    ) {
        // 文本部分（添加权重）
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 标题行（带渐变下划线）
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier.drawWithCache {
                    val brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF3377FF),
                            Color(0x00FFFFFF)
                        )
                    )
                    val heightPx = 8.dp.toPx()

                    onDrawBehind {
                        // Drawn behind the text, so the glyphs paint over the band, which spans
                        // the text's full measured width.
                        drawRoundRect(
                            brush = brush,
                            topLeft = Offset(
                                0f,
                                size.height - heightPx - 10f
                            ),
                            size = Size(size.width, heightPx)
                        )
                    }
                },
                color = Color(0xFF1A1A24),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 21.sp,
            )
            // 描述行
            Text(
                text = StringDecoder.decode("", ""),
                color = Color(0xFF3F3F4D),
                fontSize = 14.sp,
                style = TextStyle(
                    lineBreak = LineBreak.Paragraph
                )
            )

        }
        // 图片部分
        Image(
            painter = painterResource(id = R.drawable.img_tips),
            contentDescription = null,
        )
    }
}

/**
 * Lays out the cards inside a white column with rounded top corners, and adds a banner only when
 * isEnabledVip is true; the caller's modifier is applied to that outer column.
 */
@Composable
private fun ItemList(featureData: List<ActionProvider>, isEnabledVip:Boolean, modifier: Modifier = Modifier, onNavigateVipClick:() -> Unit) {
    // Read here because item.onClick needs a Context, and LocalContext can only be read during
    // composition, not inside a click lambda.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        verticalArrangement = Arrangement.SpaceEvenly, // 上下间距均匀
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the list only the height left after the 20dp spacer and the banner, so
        // the banner stays at the bottom and only the list scrolls; without it a long list could
        // take the whole height and leave no room for the banner.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(
                horizontal = 16.dp, // 左右间距
                vertical = 20.dp    // 上下间距
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The index is ignored and no key is given, so rows are tracked by position; each
            // card's tap calls the entry's onClick with the captured context.
            itemsIndexed(featureData) { _, item ->
                FeatureItem(item) {
                    item.onClick.invoke(context)
                }
            }
        }
        // Fixed gap between the list's bottom padding and the banner area, kept even when the
        // banner is hidden.
        spacerHeight(20.dp)
        // The banner's bottom padding adds the navigation bar inset to 16dp, so with a 24dp inset
        // the banner ends 40dp above the screen edge.
        if (isEnabledVip) {
            // Banner容器
            Box(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                    )
                    .fillMaxWidth()
                    .height(150.dp)
                    .composed {
                        // 无水波纹点击
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onNavigateVipClick() }
                        )
                    },
                contentAlignment = Alignment.Center

            ) {
                // 背景图片
                Image(
                    painter = painterResource(id = R.drawable.img_banner_3),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                // 悬浮按钮
                FilledTonalButton(
                    onClick = {
                        if (!shouldDebounce()) {
                            // The button checks shouldDebounce before navigating, while a tap on
                            // the rest of the banner calls onNavigateVipClick directly.
                            onNavigateVipClick()
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 24.dp, bottom = 16.dp)
                        .size(width = 99.dp, height = 32.dp),
                    shape = CircleShape,
                    colors = ButtonDefaults.filledTonalButtonColors(
                        containerColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // Same RowScope hand-off as the card button, with the label variant used on
                    // the white banner button.
                    SettingsComposables.buttonLabelComposable(this)
                }
            }
        }
    }
}

/**
 * Preview of the banner alone; it uses the gray label variant rather than the one the live banner
 * uses, and its click does nothing.
 */
@Preview(device = "id:pixel_6_pro")
@Composable
private fun BannerPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp),
        contentAlignment = Alignment.Center
    ) {
        // 背景图片
        Image(
            painter = painterResource(id = R.drawable.img_banner_3),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // 悬浮按钮
        FilledTonalButton(
            onClick = {},
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 24.dp, bottom = 16.dp)
                .size(width = 99.dp, height = 32.dp),
            shape = CircleShape,
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = Color.White
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            SettingsComposables.grayButtonLabelComposable(this)
        }
    }
}


/**
 * Entry composable for the screen, with no parameters; every input comes from composition locals,
 * the config flow and descItems.
 */
@Composable
fun FeatureDescScreen() {
    val context = LocalContext.current
    // Loaded as an ImageBitmap rather than a painter because the background is drawn by hand with
    // an explicit destination size.
    val imageBg = ImageBitmap.imageResource(R.drawable.img_desc_bg)
    // Collected with the lifecycle, so config changes recompose the screen only while it is at
    // least started; the value may be null, and the VIP check below treats null as disabled.
    val configState = AppMmKv.configState.collectAsStateWithLifecycle()
    val configBean = configState.value
    // Passed on unchanged; each entry supplies its card's content and its own click behaviour.
    val allFeatures = descItems
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawWithCache {
                val canvasWidth = this.size.width
                // Scales the image to the canvas width and keeps its aspect ratio. A 1080x2400
                // image on a 1440px-wide canvas gets height 2400 * (1440 / 1080) = 3200, so
                // dstSize is 1440x3200, and toInt drops any fraction.
                val canvasHeight = imageBg.height * (canvasWidth / imageBg.width)

                // 创建目标尺寸
                val dstSize = IntSize(canvasWidth.toInt(), canvasHeight.toInt())

                // Drawn from the top-left corner at dstSize, behind all of the column's children,
                // with no cropping of the source image.
                onDrawBehind {
                    // 直接使用 dstSize 绘制图像
                    drawImage(
                        image = imageBg,
                        dstSize = dstSize
                    )
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The top padding equals the status bar inset, which keeps the bar clear of the status
        // bar. Back uses a safe cast, so in any host other than FeatureDescActivity it does
        // nothing.
        TitleBar(
            title = "",
            modifier = Modifier.padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()),
            onBackClick = {
                (context as? FeatureDescActivity)?.finish()
            }
        )
        spacerHeight(12.dp)

        // 标题部分（文本+图片）
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 21.dp, end = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(26.dp, Alignment.CenterHorizontally)
        ) {
            // 文本部分（添加权重）
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 标题行（带渐变下划线）
                Text(
                    text = StringDecoder.decode("", ""),
                    modifier = Modifier.drawWithCache {
                        // Created inside drawWithCache, so the brush and the pixel height are
                        // rebuilt only when the cache is invalidated, for example on a size or
                        // density change, and not on every frame. With the default start and end
                        // points, the gradient fades from opaque blue to transparent white across
                        // the text's box.
                        val brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFF3377FF),
                                Color(0x00FFFFFF)
                            )
                        )
                        val heightPx = 8.dp.toPx()

                        onDrawBehind {
                            // The underline is 8dp tall, and its bottom sits 10 pixels, not dp,
                            // above the text's bottom edge. At density 3 with a 66px-tall text
                            // box, heightPx is 24 and the band spans y 32 to 56.
                            drawRoundRect(
                                brush = brush,
                                topLeft = Offset(
                                    0f,
                                    size.height - heightPx - 10f
                                ),
                                size = Size(size.width, heightPx)
                            )
                        }
                    },
                    color = Color(0xFF1A1A24),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 21.sp,
                )
                // 描述行
                Text(
                    text = StringDecoder.decode("", ""),
                    color = Color(0xFF3F3F4D),
                    fontSize = 14.sp,
                    style = TextStyle(
                        lineBreak = LineBreak.Paragraph
                    )
                )

            }
            // 图片部分
            Image(
                painter = painterResource(id = R.drawable.img_tips),
                contentDescription = null,
            )
        }

        // Gap between the title block and the list; ItemList then fills the rest of the column.
        spacerHeight(16.dp)
        //功能描述
        ItemList(
            allFeatures,
            configBean?.isEnabledVip == 1
        ) {
            // Starts MeasureVipActivity with no extras from the composition's context; this is the
            // only navigation the banner triggers.
            context.startActivity(
                Intent(
                    context,
                    MeasureVipActivity::class.java
                )
            )
        }
    }
}

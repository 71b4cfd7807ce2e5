/*
 * Builds the scrolling home screen. HomeScreen collects config, login and history state and passes
 * it to HomeContent, which stacks a title row, an auto-advancing BannerPager, TipBanner, the
 * four-tile HomeEntryGrid and a MeasureRecordList of saved records. Entry taps start camera flows
 * or activities once shouldDebounce() returns false. History comes from AppViewModel: rename and
 * delete open XPopup dialogs that call back into the view model, and tapping a record decodes its
 * stored JSON in openRecordResult to reopen the matching result activity.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import com.huawei.hiar.AREnginesApk
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.app.compose.components.showImagePlaceholder
import com.cyroro.app.compose.components.spacerHeight
import com.cyroro.app.compose.components.spacerWidth
import com.cyroro.app.compose.components.clickableWithoutRipple
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.data.model.ARMeasureHistoryData
import com.cyroro.gccljsw.data.model.CameraType
import com.cyroro.gccljsw.data.model.CountHistoryData
import com.cyroro.gccljsw.data.model.EraseHistoryData
import com.cyroro.gccljsw.data.model.MeasureHistoryData
import com.cyroro.gccljsw.data.model.OcrHistoryData
import com.cyroro.gccljsw.data.model.ResultType
import com.cyroro.gccljsw.ui.activity.rst.ARMeasureResultActivity
import com.cyroro.gccljsw.ui.activity.rst.CountResultActivity
import com.cyroro.gccljsw.ui.activity.rst.EraseHandwrittenActivity
import com.cyroro.gccljsw.ui.activity.rst.MeasureResultActivity
import com.cyroro.gccljsw.ui.activity.rst.OcrResultActivity
import com.cyroro.gccljsw.ui.activity.vip.MeasureVipActivity
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.vm.AppViewModel
import app.home.measureAction
import app.home.openCameraWithPermission
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import theme.HomeBackground
import image.LocalImage
import me.hgj.mvvmhelper.base.appContext
import entity.HistoryEntity
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.delay
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Composable
internal fun BannerPager(
    isEnabledVip: Boolean
) {
    val context = LocalContext.current
    // The page list is rebuilt only when isEnabledVip changes: three pages with VIP enabled, two
    // without.
    val pageItems = remember(isEnabledVip) {
        buildList {
            add(R.drawable.img_banner_1)
            add(R.drawable.img_banner_2)
            if (isEnabledVip) add(R.drawable.img_banner_3)
        }
    }
    // Kept index-aligned with pageItems, so the button on page i uses color i.
    val btnTextColor = remember(isEnabledVip) {
        buildList {
            add(Color(0xFF327CFC))
            add(Color(0xFF7B61FF))
            if (isEnabledVip) add(Color(0xFF3E64C0))
        }
    }

    // The pageCount lambda reads pageItems.size, so the pager follows the rebuilt list when VIP
    // toggles.
    val pagerState = rememberPagerState(pageCount = { pageItems.size })
    val pagerIsDragged by pagerState.interactionSource.collectIsDraggedAsState()
    // One interaction source is shared by every page image, so pressing any page pauses
    // auto-advance.
    val interactionSource = remember { MutableInteractionSource() }
    val pageIsPressed by interactionSource.collectIsPressedAsState()

    // 拖拽或按压轮播图时暂停自动翻页
    val autoAdvance = !pagerIsDragged && !pageIsPressed
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()
    // Holds whether the lifecycle is at least STARTED; its value is a key of the effect below, so
    // auto-advance stops while the screen is in the background and resumes when it returns.
    val isStarted = rememberUpdatedState(lifecycleState.isAtLeast(Lifecycle.State.STARTED))

    val onNavigateClick: (Int) -> Unit = { page ->
        onBannerClick(
            context = context,
            isEnabledVip = isEnabledVip,
            page = page
        )
    }

    // Any key change cancels the running loop and starts a new one. If dragging, pressing or a
    // drop below STARTED made the condition false, the new loop exits without waiting.
    LaunchedEffect(pagerState, pageItems, autoAdvance, isStarted.value) {
        while (autoAdvance && isStarted.value) {
            delay(3000L)
            // Each step waits 3 seconds. With three pages, 0→1 and 1→2 animate, then 2→0 jumps
            // without animation, and the cycle repeats.
            if (pagerState.currentPage == pageItems.lastIndex) {
                pagerState.scrollToPage(0)
            } else {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 16.dp
        ) { page ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                contentAlignment = Alignment.Center
            ) {
                // The image and the button both call onNavigateClick with the same page, each only
                // when shouldDebounce() returns false.
                Image(
                    painter = painterResource(pageItems[page]),
                    contentDescription = StringDecoder.decode("", ""),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(interactionSource = interactionSource, indication = null) { if (!shouldDebounce()) onNavigateClick(page) },
                    contentScale = ContentScale.FillWidth
                )
                // 底部左侧按钮
                FilledTonalButton(
                    onClick = { if (!shouldDebounce()) onNavigateClick(page) },
                    modifier = Modifier
                        .align(alignment = Alignment.BottomStart)
                        .padding(start = 24.dp, bottom = 16.dp)
                        .size(width = 99.dp, height = 32.dp),
                    shape = CircleShape,
                    colors = ButtonDefaults.filledTonalButtonColors(containerColor = Color.White),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // Only the last page shows the first decoded label. Which page is last depends
                    // on VIP: index 2 when enabled, index 1 otherwise.
                    Text(
                        text = if (page == pageItems.lastIndex) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                        color = btnTextColor.getOrElse(page) { Color.Black },
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // banner下方轮播指示器
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Draws one 5dp dot per page: white for the current page and half-transparent white
            // for the others.
            for (i in 0 until pagerState.pageCount) {
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(
                            if (pagerState.currentPage == i) {
                                Color.White
                            } else {
                                Color(0x80FFFFFF) //50%
                            }
                        )
                        .size(5.dp)
                )
            }
        }
    }
}

private fun onBannerClick(
    context: Context,
    isEnabledVip: Boolean,
    page: Int
) {
    // Page 0 runs measureAction and page 1 opens the camera in MEASURE mode. Page 2 exists only
    // when VIP is enabled; it then records a tracking event and opens MeasureVipActivity. Any
    // other index does nothing.
    when (page) {
        0 -> measureAction.invoke(context)
        1 -> openCameraWithPermission(context, StringDecoder.decode("", ""), CameraType.MEASURE)
        2 -> {
            if (isEnabledVip) {
                StringDecoder.decode("", "").trackEvent()
                context.startActivity(Intent(context, MeasureVipActivity::class.java))
            }
        }
    }
}

/**
 * Renders the three-page variant.
 */
@Preview
@Composable
fun PreviewBannerPager() {
    BannerPager(isEnabledVip = true)
}

@Preview(showBackground = true, backgroundColor = 0xFFF1F7FFL)
@Composable
fun PreviewHomeEntryGridTag() {
    HomeEntryGrid(tagVisible = true)
}

@Preview
@Composable
fun PreviewTipBanner() {
    TipBanner()
}

/**
 * Lays out two equal-weight columns of two tiles each, with 11dp gaps; each tile is an image
 * scaled to column width, so tile heights follow the artwork.
 */
@Composable
internal fun HomeEntryGrid(tagVisible: Boolean) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(11.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(
                    id = if (AREnginesApk.isAREngineApkReady(appContext)) {
                        R.drawable.img_home_ar_item_1
                    } else {
                        R.drawable.img_home_item_1
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { if (!shouldDebounce()) measureAction(context) }
                    ),
                contentScale = ContentScale.FillWidth
            )
            // Opens the camera in COUNT mode.
            Image(
                painter = painterResource(id = R.drawable.img_home_item_3),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            if (!shouldDebounce()) {
                                openCameraWithPermission(context, StringDecoder.decode("", ""), CameraType.COUNT)
                            }
                        }
                    ),
                contentScale = ContentScale.FillWidth
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(11.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Opens the camera in OCR mode.
            Image(
                painter = painterResource(id = R.drawable.img_home_item_2),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            if (!shouldDebounce()) {
                                openCameraWithPermission(context, StringDecoder.decode("", ""), CameraType.OCR)
                            }
                        }
                    ),
                contentScale = ContentScale.FillWidth
            )

            // The Box lets the optional tag overlay the fourth tile, which opens the camera in
            // MEASURE mode.
            Box(contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(id = R.drawable.img_home_item_4),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                if (!shouldDebounce()) {
                                    openCameraWithPermission(context, StringDecoder.decode("", ""), CameraType.MEASURE)
                                }
                            }
                        ),
                    contentScale = ContentScale.FillWidth
                )

                // tagVisible comes from AppMmKv.loggedInState in HomeScreen.
                if (tagVisible) {
                    // Percent corners (50, 50, 50, 0) leave the bottom-start corner square. The
                    // offset places the tag 4dp in from the tile's right edge and 6dp below its
                    // top.
                    Text(
                        text = StringDecoder.decode("", ""),
                        modifier = Modifier
                            .width(62.dp)
                            .height(20.dp)
                            .align(Alignment.TopEnd) // 右上角对齐
                            .offset(x = -4.dp, y = 6.dp)
                            .background(
                                color = Color(0xFFFF5566),
                                shape = RoundedCornerShape(50, 50, 50, 0)
                            )
                            .wrapContentHeight(
                                align = Alignment.CenterVertically,
                                unbounded = true
                            ),
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Composable
internal fun TipBanner() {
    val context = LocalContext.current
    // The outer 16dp padding acts as a margin, the background draws the pill, and the inner 16dp
    // padding comes before clickable, so the tappable area is the pill minus its horizontal inner
    // padding.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(36.dp)
            .background(
                color = Color(0xFFD5E4FF),
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    if (!shouldDebounce()) {
                        StringDecoder.decode("", "").trackEvent()
                        // shouldDebounce() has already gated this tap. After the tracking event,
                        // GuardedFeatureDescAction is built with debounce = false and its
                        // onClick() is called directly.
                        GuardedFeatureDescAction(debounce = false, context = context).onClick()
                    }
                }
            ),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_tips1),
            contentDescription = null
        )

        spacerWidth(12.dp)

        // weight(1f) lets the text take the remaining width and pushes the arrow icon to the row's
        // end.
        Text(
            text = StringDecoder.decode("", ""),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.primary),
            fontSize = 15.sp
        )

        Image(painter = painterResource(id = R.drawable.ic_arrow_right1), contentDescription = null)
    }

}


@Composable
fun HomeScreen() {
    val context = LocalContext.current
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the history flow
    // survives recomposition and configuration changes.
    val appVm = viewModel<AppViewModel>()
    val topImage = ImageBitmap.imageResource(id = R.drawable.img_home_top_bg)

    // All three flows are collected only while the lifecycle is at least STARTED; tagVisible
    // drives the tag on the grid's fourth tile.
    val config by AppMmKv.configState.collectAsStateWithLifecycle()
    val tagVisible by AppMmKv.loggedInState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    val historyData by appVm.historyFlow.collectAsStateWithLifecycle()
    // Zero content insets leave innerPadding empty, so HomeContent handles the status bar spacing
    // itself.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = HomeBackground,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        HomeContent(
            topImage = topImage,
            scrollState = scrollState,
            config = config,
            tagVisible = tagVisible,
            context = context,
            appVm = appVm,
            historyData = historyData,
            innerPadding = innerPadding
        )
    }
}

@Composable
private fun HomeContent(
    topImage: ImageBitmap,
    scrollState: ScrollState,
    config: ConfigBean?,
    tagVisible: Boolean,
    context: Context,
    appVm: AppViewModel,
    historyData: List<HistoryEntity>,
    innerPadding: PaddingValues
) {
    // drawWithCache comes before verticalScroll, so the background image is drawn in unscrolled
    // coordinates and stays fixed while the content scrolls over it. The status bar padding comes
    // after the scroll, so it scrolls away with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .consumeWindowInsets(innerPadding)
            .drawWithCache { buildTopImageDrawResult(topImage) }
            .verticalScroll(scrollState)
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_app_name),
                contentDescription = null,
                modifier = Modifier.size(width = 185.dp, height = 24.dp)
            )

            //开启 vip
            if (config?.isEnabledVip == 1) {
                // The tag appears only when isEnabledVip is 1. A tap records a tracking event and
                // then starts MeasureVipActivity.
                Image(
                    painter = painterResource(id = R.drawable.img_vip_tag),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = 4.dp)
                        .clickableWithoutRipple {
                            StringDecoder.decode("", "").trackEvent()
                            context.startActivity(Intent(context, MeasureVipActivity::class.java))
                        }
                )
            }
        }

        // Banner 条目跟随 enabledVip 动态增减
        BannerPager(isEnabledVip = config?.isEnabledVip == 1)

        // TipBanner and HomeEntryGrid sit between the banner and the record list, separated by the
        // Column's 20dp spacing.
        TipBanner()
        HomeEntryGrid(tagVisible = tagVisible)

        // aspectRatio(0.8f) makes the list's height width divided by 0.8, so 360dp wide gives
        // 450dp tall. That bounds the inner LazyColumn inside the scrolling Column. Rename passes
        // the entered text to renameHistoryData for the given id.
        MeasureRecordList(
            historyData = historyData, modifier = Modifier.aspectRatio(0.8f),
            onRenameClick = { id ->
                XPopup.Builder(context)
                    .asInputConfirm(StringDecoder.decode("", ""), "") { text ->
                        appVm.renameHistoryData(id, text)
                    }
                    .show()
            },
            onDeleteClick = { id ->
                XPopup.Builder(context)
                    .asConfirm(StringDecoder.decode("", ""), StringDecoder.decode("", "")) {
                        // Deletion runs only from the confirm callback; dismissing the dialog
                        // leaves the record untouched.
                        appVm.deleteHistoryData(id)
                    }.show()
            },
            onItemClick = { historyData -> openRecordResult(context, historyData) }
        )
    }
}


/**
 * At density 2.75, 250dp becomes 687.5px, drawn 687px tall after toInt(); the width follows the
 * component.
 */
private fun CacheDrawScope.buildTopImageDrawResult(topImage: ImageBitmap): DrawResult {
    // 目标绘制区域高度固定为 250dp，宽度跟随组件宽度变化。
    val heightPx = 250.dp.toPx()
    return onDrawBehind {
        drawImage(
            image = topImage,
            dstSize = IntSize(
                width = size.width.toInt(),
                height = heightPx.toInt()
            )
        )
    }
}


@Composable
fun MeasureRecordList(
    historyData: List<HistoryEntity>, modifier: Modifier = Modifier,
    onRenameClick: (Int) -> Unit,
    onDeleteClick: (Int) -> Unit,
    onItemClick: (HistoryEntity) -> Unit
) {
    val navigationBarBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Falls back to 16dp when no bottom navigation inset is reported.
    val navigationPadding = if (navigationBarBottom > 0.dp) navigationBarBottom else 16.dp
    // Only the top two corners are rounded, so the sheet's lower edge meets whatever lies below
    // it.
    Surface(
        modifier = modifier
            .fillMaxWidth(),
        // 顶部两个角弧线
        shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
        color = Color.White,
        shadowElevation = 3.dp
    ) {
        HistorySection(
            historyData = historyData,
            navigationPadding = navigationPadding,
            onRenameClick = onRenameClick,
            onDeleteClick = onDeleteClick,
            onItemClick = onItemClick
        )
    }

}

@Composable
private fun HistorySection(
    historyData: List<HistoryEntity>,
    navigationPadding: Dp,
    onRenameClick: (Int) -> Unit,
    onDeleteClick: (Int) -> Unit,
    onItemClick: (HistoryEntity) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = StringDecoder.decode("", ""),
            modifier = Modifier.padding(start = 16.dp, top = 18.dp, end = 16.dp),
            color = colorResource(id = R.color.color_FF333333),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif
        )

        // An empty list shows the placeholder in a square box as wide as the available width
        // instead of the LazyColumn.
        if (historyData.isNotEmpty()) {
            // The bottom content padding is 70 + 16 + navigationPadding; with a 48dp navigation
            // bar that comes to 134dp.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 20.dp,
                    end = 16.dp,
                    bottom = 70.dp + 16.dp + navigationPadding
                ),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Keying on id ties each card's remembered state, such as its formatted time, to
                // its record when items are inserted, removed or reordered. LazyColumn throws on
                // duplicate keys, so ids must be unique. contentType groups cards by fileName for
                // composition reuse.
                items(
                    historyData,
                    key = { item -> item.id },
                    contentType = { item -> item.fileName }
                ) { item ->
                    HistoryRecordCard(
                        historyData = item,
                        onRenameClick = onRenameClick,
                        onDeleteClick = onDeleteClick,
                        onItemClick = onItemClick
                    )
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .aspectRatio(1.0f)
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.Center
            ) { showImagePlaceholder() }
        }
    }
}

@Composable
fun HistoryRecordCard(
    historyData: HistoryEntity,
    onRenameClick: (Int) -> Unit,
    onDeleteClick: (Int) -> Unit,
    onItemClick: (HistoryEntity) -> Unit
) {
    // Computed once when the card enters composition, so the formatter does not run on every
    // recomposition.
    val formattedTime = remember {
        formatTimestamp(historyData.timestamp)
    }
    // The whole row opens the record; the edit and delete icons have their own clickables, which
    // take their taps before the row does.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onItemClick(historyData) }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 左侧固定尺寸图片
        LocalImage(
            data = historyData.originalPath,
            modifier = Modifier
                .size(width = 100.dp, height = 90.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop
        )

        spacerWidth(12.dp)

        // 中间内容区域（自动填充剩余宽度）
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Long names are cut to one line with an ellipsis.
            Text(
                text = historyData.fileName,
                color = colorResource(id = R.color.color_FF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // The tag below shows proxyPath as its text, fixed at 20dp high, and widens to fit
            // that text plus 5dp of padding on each side.
            spacerHeight(10.dp)

            // 带背景的小标签
            Text(
                text = historyData.proxyPath, // 标签文本
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .height(20.dp)
                    .background(
                        color = Color(0xFFE1EBFF), // 背景色
                        shape = RoundedCornerShape(4.dp) // 圆角
                    )
                    .wrapContentHeight(
                        align = Alignment.CenterVertically,
                        unbounded = true
                    )
                    .padding(horizontal = 5.dp),
                color = Color(0xFF3377FF), // 文字颜色
                fontSize = 10.sp,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center
            )

            spacerHeight(16.dp)

            Text(
                text = formattedTime,
                color = colorResource(id = R.color.color_FF999999),
                fontSize = 12.sp
            )
        }

        // 右侧区域（编辑和删除按钮）
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only the record's id goes to the rename and delete callbacks; the item callback gets
            // the whole entity.
            Image(
                painter = painterResource(R.drawable.ic_edit),
                contentDescription = null,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onRenameClick(historyData.id) }
                )
            )

            spacerWidth(12.dp)

            Image(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = null,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onDeleteClick(historyData.id) }
                )
            )
        }
    }
}

@Preview
@Composable
fun HistoryPreview() {
    // Builds a sample record with ResultType.OTHER, for which openRecordResult does nothing.
    val item = HistoryEntity(
        resultType = ResultType.OTHER,
        fileName = StringDecoder.decode("", ""),
        originalPath = StringDecoder.decode("", ""),
        proxyPath = "",
        timestamp = System.currentTimeMillis()
    )
    HistoryRecordCard(item, {}, {}, {})
}


/**
 * Converts epoch milliseconds to a local date-time in the device's default time zone, so the same
 * timestamp can read differently on devices in different zones. The formatter pattern comes from
 * StringDecoder.decode and is created on every call.
 */
fun formatTimestamp(timestamp: Long): String {
    val formatter = DateTimeFormatter.ofPattern(StringDecoder.decode("", ""))
    return Instant.ofEpochMilli(timestamp)
        .atZone(ZoneId.systemDefault())
        .toLocalDateTime()
        .format(formatter)
}

/**
 * Chooses the result activity by resultType. Each branch decodes the account string as JSON into
 * that type's data class, puts the fields in a bundle whose last entry is true, and starts the
 * activity. A null account opens nothing, and decodeFromString throws when the payload does not
 * match the class.
 */
private fun openRecordResult(
    context: Context,
    historyData: HistoryEntity
) {
    when (historyData.resultType) {
        // Passes the image path and the result.
        ResultType.AR_MEASURE -> {
            historyData.account?.let { payload ->
                val data = Json.decodeFromString<ARMeasureHistoryData>(payload)
                val bundle = bundleOf(
                    StringDecoder.decode("", "") to data.imagePath,
                    StringDecoder.decode("", "") to data.result,
                    StringDecoder.decode("", "") to true
                )
                context.startActivity(
                    Intent(context, ARMeasureResultActivity::class.java).apply {
                        putExtras(bundle)
                    }
                )
            }
        }

        // Passes objectHeightCm and processedImagePath.
        ResultType.MEASURE -> {
            historyData.account?.let { payload ->
                val data = Json.decodeFromString<MeasureHistoryData>(payload)
                val bundle = bundleOf(
                    StringDecoder.decode("", "") to data.objectHeightCm,
                    StringDecoder.decode("", "") to data.processedImagePath,
                    StringDecoder.decode("", "") to true
                )
                context.startActivity(
                    Intent(context, MeasureResultActivity::class.java).apply {
                        putExtras(bundle)
                    }
                )
            }
        }

        ResultType.COUNT -> {
            historyData.account?.let { payload ->
                val data = Json.decodeFromString<CountHistoryData>(payload)
                // boundingBoxes is encoded back into a JSON string, so the bundle carries text
                // instead of objects.
                val bundle = bundleOf(
                    StringDecoder.decode("", "") to data.srcPath,
                    StringDecoder.decode("", "") to Json.encodeToString(data.boundingBoxes),
                    StringDecoder.decode("", "") to true
                )
                context.startActivity(
                    Intent(context, CountResultActivity::class.java).apply {
                        putExtras(bundle)
                    }
                )
            }
        }

        ResultType.OCR -> {
            historyData.account?.let { payload ->
                val data = Json.decodeFromString<OcrHistoryData>(payload)
                // ocrResults is copied into a java.util.ArrayList before it goes into the bundle,
                // next to srcPath and fileName.
                val bundle = bundleOf(
                    StringDecoder.decode("", "") to data.srcPath,
                    StringDecoder.decode("", "") to data.fileName,
                    StringDecoder.decode("", "") to ArrayList(data.ocrResults),
                    StringDecoder.decode("", "") to true
                )
                context.startActivity(
                    Intent(context, OcrResultActivity::class.java).apply {
                        putExtras(bundle)
                    }
                )
            }
        }

        ResultType.ERASE -> {
            // Passes srcPath and dstPath to EraseHandwrittenActivity.
            historyData.account?.let { payload ->
                val data = Json.decodeFromString<EraseHistoryData>(payload)
                val bundle = bundleOf(
                    StringDecoder.decode("", "") to data.srcPath,
                    StringDecoder.decode("", "") to data.dstPath,
                    StringDecoder.decode("", "") to true
                )
                context.startActivity(
                    Intent(context, EraseHandwrittenActivity::class.java).apply {
                        putExtras(bundle)
                    }
                )
            }
        }

        ResultType.OTHER, null -> {
            // Not opened from the home list.
        }
    }
}

/*
 * Shows a list of recognition results one at a time, behind the same resume-driven unlock gate as
 * the measurement screen. Save and share do not capture the visible page. Instead they set a
 * pending flag and hide the main content, which brings up ScoreOverlay. ScoreOverlay draws
 * ResultCard into a shared GraphicsLayer and reports when it has a non-zero size. A LaunchedEffect
 * keyed on the ready flag and both pending flags then turns the layer into a bitmap, saves and/or
 * shares it, and resets every flag so the image page returns. The state lives in OcrResultScreen
 * and is handed to the bars and content as MutableState objects, so they write the shared flags
 * directly.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.TitleBarWithShare
import com.cyroro.app.compose.components.clickableWithoutRipple
import com.cyroro.app.compose.components.spacerHeight
import com.cyroro.gccljsw.data.bean.OcrResultData
import com.cyroro.gccljsw.utils.ext.saveToAlbum
import com.cyroro.gccljsw.utils.ext.share
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.vm.AppViewModel
import image.ZoomableImageWithBadge
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList

/**
 * 识别结果页：展示识别结果，支持保存到相册与分享结果图
 */
@Composable
fun OcrResultScreen(
    srcPath: String,
    fileName: String,
    ocrResultList: ArrayList<OcrResultData.OcrChildData>,
    fromHistory: Boolean,
) {
    // Used for toasts, album saving, sharing, and the as? cast to OcrResultActivity before
    // finish().
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Scoped to the default ViewModelStoreOwner from the composition.
    val appVm: AppViewModel = viewModel()

    // 当前选中的结果在 ocrResultList 中的位置
    val currentPositionState = remember { mutableIntStateOf(0) }
    // This is a read-only view of the index. ResultImagePage's previous and next buttons write
    // through currentPositionState. The list must be non-empty, because index 0 is read on the
    // first composition.
    val currentPosition by currentPositionState
    // True shows the image page. False swaps in the poster overlay that is drawn for export.
    val showMainContentState = remember { mutableStateOf(true) }
    var showMainContent by showMainContentState
    // 标记导出用的布局是否已完成测量
    val isPosterLayoutReadyState = remember { mutableStateOf(false) }
    // Set to true by ScoreOverlay's onLaidOut, and reset to false by every export request and at
    // the end of every export run.
    var isPosterLayoutReady by isPosterLayoutReadyState
    val pendingSaveState = remember { mutableStateOf(false) }
    // Save and share are separate flags, so a save tapped while a share is waiting is handled in
    // the same export run.
    var pendingSave by pendingSaveState
    val pendingShareState = remember { mutableStateOf(false) }
    var pendingShare by pendingShareState

    val coroutineScope = rememberCoroutineScope()

    // This one layer is recorded by ScoreOverlay's drawWithContent and read by the export effect
    // through toImageBitmap.
    val graphicsLayer = rememberGraphicsLayer()

    val processedFile = remember { File(srcPath) }
    // The name is computed once and used both as the caption on the image page and as the saved
    // file name, with ".jpg" appended.
    val ocrSaveFileName = remember { mutableStateOf(appVm.buildPrefixedName(StringDecoder.decode("", ""))) }
    val unlockState = remember { mutableStateOf(false) }
    // unlockState itself is handed to saveOcrHistory. unlock is only the delegated local view of
    // that state.
    var unlock by unlockState

    // 页面恢复时检查解锁状态，未解锁则请求解锁
    DisposableEffect(lifecycleOwner) {
        // addObserver replays catch-up events, so an already-resumed owner triggers this check
        // immediately. The check then runs on every later resume while the screen is still locked.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // History entries skip the unlock step and the history save entirely.
                if (fromHistory) {
                    unlock = true
                    return@LifecycleEventObserver
                }
                if (!unlock) {
                    // The first lambda deletes the source image and closes the activity. The
                    // second stores the history entry and then shows the content.
                    appVm.checkAndRunUnlock(
                        {
                            // 解锁失败：删除文件并关闭页面
                            runCatching {
                                // Wrapped in runCatching, so a failed delete or finish is ignored.
                                if (processedFile.exists()) {
                                    processedFile.delete()
                                }
                                (context as? OcrResultActivity)?.finish()
                            }
                        },
                        {
                            // unlock becomes true only after saveOcrHistory returns. If that call
                            // throws, the flag is not set by this coroutine.
                            coroutineScope.launch {
                                saveOcrHistory(srcPath, fileName, ocrResultList, appVm, unlockState)
                                unlock = true
                            }
                        }
                    )
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer on dispose stops resume events from reaching a screen that has
            // left composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 导出副作用：从分数覆盖层导出
    LaunchedEffect(isPosterLayoutReady, pendingSave, pendingShare) {
        // The export waits until the poster card has actually been measured with a non-zero size.
        // Otherwise the layer would hold nothing to capture.
        if (!isPosterLayoutReady) return@LaunchedEffect
        // A layout report with no pending request is ignored. This happens, for example, if the
        // overlay is positioned again after an export has finished.
        if (!pendingSave && !pendingShare) return@LaunchedEffect
        try {
            // Suspends while the layer's last recorded content is rendered into an ImageBitmap.
            val bitmap = graphicsLayer.toImageBitmap()
            // An empty bitmap is turned into an exception so that it takes the same error-toast
            // path as any other failure.
            if (bitmap.width <= 0 || bitmap.height <= 0) {
                throw IllegalArgumentException(StringDecoder.decode("", ""))
            }
            val androidBitmap = bitmap.asAndroidBitmap()
            // 执行保存
            if (pendingSave) {
                StringDecoder.decode("", "").trackEvent()
                // The save waits for the showSaveAds callback. A null Uri from saveToAlbum raises
                // inside that callback.
                appVm.showSaveAds {
                    val uriSaved = androidBitmap.saveToAlbum(context, fileName = "${ocrSaveFileName.value}.jpg")
                    if (uriSaved == null) throw IllegalStateException(StringDecoder.decode("", ""))
                    appVm.showToast(StringDecoder.decode("", ""))
                }
            }
            // 执行分享
            if (pendingShare) {
                // When both flags are set, the save is requested first and the share is started
                // right after, from the same bitmap.
                StringDecoder.decode("", "").trackEvent()
                androidBitmap.share(context, title = StringDecoder.decode("", ""))
            }
        } catch (t: Throwable) {
            // 被新一轮导出取消时不算失败，由新一轮处理请求标志
            if (t is CancellationException) throw t
            // 根据是否有保存/分享，显示对应的错误提示
            val errorMsg = when {
                // The branch order picks the combined message when both flags are set. The else
                // branch is reached only if neither flag is set by the time of the failure.
                pendingSave && pendingShare -> StringDecoder.decode("", "")
                pendingSave -> StringDecoder.decode("", "")
                pendingShare -> StringDecoder.decode("", "")
                else -> StringDecoder.decode("", "")
            }
            appVm.showToast(errorMsg)
        }
        // The reset runs after success and after any non-cancellation failure. All four writes
        // happen before the next recomposition, so the relaunched effect returns at the
        // isPosterLayoutReady check and does not loop.
        pendingSave = false
        pendingShare = false
        isPosterLayoutReady = false
        // Bringing the main content back also hides the overlay, whose onLaidOut reports trigger
        // the export.
        showMainContent = true
    }

    val backgroundColor = Color(0xFFF1F7FF)

    // The bars receive the MutableState objects, not plain values, so their clicks update the
    // flags read by the export effect.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { ResultTopBar(context, pendingShareState, pendingSaveState, showMainContentState, isPosterLayoutReadyState) },
        bottomBar = { ResultBottomBar(fromHistory, appVm, context, pendingSaveState, showMainContentState, isPosterLayoutReadyState) },
        containerColor = backgroundColor
    ) { innerPadding ->
        ResultScaffoldContent(
            unlock = unlock,
            showMainContent = showMainContent,
            srcPath = srcPath,
            ocrSaveFileName = ocrSaveFileName,
            ocrResultList = ocrResultList,
            desc = (ocrResultList[currentPosition].baikeInfo?.description?.takeIf { it.isNotEmpty() }
                ?: StringDecoder.decode("", "")),
            currentPosition = currentPositionState,
            graphicsLayer = graphicsLayer,
            isPosterLayoutReady = isPosterLayoutReadyState,
            pendingShare = pendingShare,
            innerPadding = innerPadding
        )
    }
}

// 结果页顶部标题条
@Composable
private fun ResultTopBar(
    context: Context,
    pendingShare: MutableState<Boolean>,
    pendingSave: MutableState<Boolean>,
    showMainContent: MutableState<Boolean>,
    isPosterLayoutReady: MutableState<Boolean>,
) {
    // All interaction here is routed to the activity through the as? cast or to the shared export
    // flags.
    TitleBarWithShare(
        title = StringDecoder.decode("", ""),
        onBackClick = { (context as? OcrResultActivity)?.finish() },
        onShareClick = {
            // 分享/保存执行期间忽略分享点击
            if (pendingShare.value || pendingSave.value) return@TitleBarWithShare
            showMainContent.value = false
            isPosterLayoutReady.value = false
            pendingShare.value = true
        }
    )
}

// 结果页底部操作条（适配导航栏）
@Composable
private fun ResultBottomBar(
    fromHistory: Boolean,
    appVm: AppViewModel,
    context: Context,
    pendingSave: MutableState<Boolean>,
    showMainContent: MutableState<Boolean>,
    isPosterLayoutReady: MutableState<Boolean>,
) {
    // The bottom padding equals the navigation-bar inset, which keeps the buttons above the system
    // navigation within the fixed 84dp bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(84.dp)
            .background(Color.White)
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The save button hands all export work to onSaveClicked. This composable only lays out
        // the pill-shaped button.
        Text(
            text = StringDecoder.decode("", ""),
            modifier = Modifier
                .size(150.dp, 44.dp)
                .background(Color(0xFF3377FF), RoundedCornerShape(50))
                .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
                .clickableWithoutRipple { onSaveClicked(appVm, context, pendingSave, showMainContent, isPosterLayoutReady) },
            color = colorResource(R.color.white),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // 从历史记录进入时不显示第二个按钮
        if (!fromHistory) {
            // The second button only closes the activity. It starts no save, delete, or history
            // write.
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier
                    .size(150.dp, 44.dp)
                    .background(Color(0xFFF7F9FC), RoundedCornerShape(50))
                    .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
                    .clickableWithoutRipple { (context as? OcrResultActivity)?.finish() },
                color = colorResource(R.color.color_FF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Runs as a plain function on the click. It only changes flags and leaves the bitmap work to the
 * export effect in OcrResultScreen.
 */
private fun onSaveClicked(
    appVm: AppViewModel,
    context: Context,
    pendingSave: MutableState<Boolean>,
    showMainContent: MutableState<Boolean>,
    isPosterLayoutReady: MutableState<Boolean>,
) {
    // 切换到导出布局，布局完成后由导出副作用执行保存
    if (pendingSave.value) return
    // The same ordering as the share click: hide the main content, clear readiness, then mark the
    // request, so the export waits for the overlay to be laid out again.
    showMainContent.value = false
    isPosterLayoutReady.value = false
    pendingSave.value = true
}

// 结果页内容区（主内容、分数覆盖页与分享提示）
@Composable
private fun ResultScaffoldContent(
    unlock: Boolean,
    showMainContent: Boolean,
    srcPath: String,
    ocrSaveFileName: MutableState<String>,
    ocrResultList: ArrayList<OcrResultData.OcrChildData>,
    desc: String,
    currentPosition: MutableIntState,
    graphicsLayer: GraphicsLayer,
    isPosterLayoutReady: MutableState<Boolean>,
    pendingShare: Boolean,
    innerPadding: PaddingValues,
) {
    // The early return leaves the Scaffold body empty, with only the bars visible, until the
    // unlock flow or fromHistory sets unlock.
    if (!unlock) {
        // 未解锁时不显示内容
        return
    }

    // One Box stacks the image page, the poster overlay, and the share hint, so the hint can be
    // centered over whichever page is showing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
    ) {
        // 切换：主内容（图片）与分数覆盖页
        AnimatedVisibility(
            visible = showMainContent,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // This page is shown while showMainContent is true. It receives the MutableIntState so
            // its buttons can move the shared index.
            ResultImagePage(
                srcPath = srcPath,
                ocrSaveFileName = ocrSaveFileName,
                ocrResultList = ocrResultList,
                desc = desc,
                currentPosition = currentPosition
            )
        }
        // The two AnimatedVisibility blocks are driven by opposite values. During a fade both
        // pages can be on screen briefly.
        AnimatedVisibility(
            visible = !showMainContent,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The overlay gets the index as a plain Int, so the exported card always shows the
            // result that was selected when export began.
            ScoreOverlay(
                ocrResultList = ocrResultList,
                currentPosition = currentPosition.intValue,
                srcPath = srcPath,
                desc = desc,
                graphicsLayer = graphicsLayer,
                onLaidOut = { isPosterLayoutReady.value = true }
            )
        }
        // 分享执行中的屏幕中央遮罩提示
        if (pendingShare) {
            // The centered hint appears only while a share is pending. A save on its own shows no
            // hint.
            Box(
                modifier = Modifier
                    .background(Color(0x7F000000), RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .align(Alignment.Center),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = StringDecoder.decode("", ""),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.SansSerif
                )
            }
        }
    }
}

// 结果页主内容：图片、文件名与当前结果
@Composable
private fun ResultImagePage(
    srcPath: String,
    ocrSaveFileName: MutableState<String>,
    ocrResultList: ArrayList<OcrResultData.OcrChildData>,
    desc: String,
    currentPosition: MutableIntState
) {
    // The page is split by weight into an image half and an information half of equal height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The image fills the upper half with Crop scaling, under the file-name strip drawn at
            // its bottom edge.
            ZoomableImageWithBadge(
                srcPath,
                Modifier.matchParentSize(),
                StringDecoder.decode("", ""),
                contentScale = ContentScale.Crop
            )
            // 底部半透明文件名条
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color.Black.copy(alpha = 0.5f))
                    .padding(horizontal = 16.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.CenterStart
            ) {
                // The strip shows the same name that save uses, without the ".jpg" suffix.
                Text(
                    text = ocrSaveFileName.value,
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Color.White)
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header row shows a decoded title on the left and the position within the list on
            // the right.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
                Text(
                    text = StringDecoder.decode("", ""),
                    color = colorResource(R.color.color_FF333333),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                // 当前位置 / 总数
                Text(
                    text = "${currentPosition.intValue + 1} / ${ocrResultList.size}",
                    color = colorResource(R.color.color_FF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            spacerHeight(20.dp)
            // The score is multiplied by 100 before formatting. For example, a score of 0.873
            // passes 87.3 to the decoded format string.
            Text(
                text = String.format(StringDecoder.decode("", ""), ocrResultList[currentPosition.intValue].score * 100),
                color = colorResource(R.color.primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            spacerHeight(20.dp)
            // The description takes the remaining weight and scrolls on its own, so long text does
            // not push the navigation row off screen.
            Text(
                text = desc,
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                color = colorResource(R.color.color_FF333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif,
                style = TextStyle(lineBreak = LineBreak.Paragraph),
            )
            spacerHeight(20.dp)
            // 页面导航控制
            Row(
                modifier = Modifier.fillMaxWidth().background(Color.White),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The previous button is clamped at 0. Taps on the first result leave the index
                // unchanged.
                Text(
                    text = StringDecoder.decode("", ""),
                    modifier = Modifier.size(150.dp, 44.dp)
                        .background(Color.White, RoundedCornerShape(50))
                        .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(50))
                        .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
                        .clickableWithoutRipple {
                            if (currentPosition.intValue > 0) {
                                currentPosition.intValue -= 1
                            }
                        },
                    color = colorResource(R.color.color_FF333333),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
                // The next button is clamped at size - 1. With three results, the index stops at
                // 2.
                Text(
                    text = StringDecoder.decode("", ""),
                    modifier = Modifier.size(150.dp, 44.dp)
                        .background(Color.White, RoundedCornerShape(50))
                        .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(50))
                        .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
                        .clickableWithoutRipple {
                            if (currentPosition.intValue < ocrResultList.size - 1) {
                                currentPosition.intValue += 1
                            }
                        },
                    color = colorResource(R.color.color_FF333333),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * The BoxScope receiver allows align(Alignment.Center) inside the content Box of
 * ResultScaffoldContent.
 */
@Composable
private fun BoxScope.ScoreOverlay(
    ocrResultList: ArrayList<OcrResultData.OcrChildData>,
    currentPosition: Int,
    srcPath: String,
    desc: String,
    graphicsLayer: GraphicsLayer,
    onLaidOut: () -> Unit,
) {
    // The same format and ×100 scaling as the image page, so the exported card and the page show
    // the same figure.
    val percentStr = String.format(StringDecoder.decode("", ""), ocrResultList[currentPosition].score * 100)
    ResultCard(
        srcPath = srcPath,
        percentStr = percentStr,
        desc = desc,
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .align(Alignment.Center)
            .onGloballyPositioned { coordinates ->
                if (coordinates.size.width > 0 && coordinates.size.height > 0) {
                    // Fires on every positioning pass with a positive size. Repeated true writes
                    // leave the state unchanged and do not restart the export effect.
                    onLaidOut()
                }
            }
            .drawWithContent {
                // 先将内容录制到 graphicsLayer，再绘制该图层，导出时从图层生成位图
                graphicsLayer.record {
                    // The card is recorded into the layer first. drawLayer then puts that
                    // recording on screen, so what is exported is exactly what the user sees.
                    this@drawWithContent.drawContent()
                }
                drawLayer(graphicsLayer)
            },
    )
}

// 导出用的结果卡片：图片、分数与描述
@Composable
internal fun ResultCard(
    modifier: Modifier = Modifier,
    srcPath: String,
    percentStr: String,
    desc: String,
) {
    // The fixed 500dp height gives the exported bitmap a constant height. 350dp goes to the image
    // and the rest to the score and description.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(500.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same image composable as the main page is used, but at a fixed 350dp height instead
        // of half the screen.
        ZoomableImageWithBadge(
            srcPath,
            Modifier
                .fillMaxWidth()
                .height(350.dp),
            StringDecoder.decode("", ""),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = percentStr,
                color = colorResource(R.color.primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            // The description is cut to three lines with an ellipsis so it fits in the
            // fixed-height card, unlike the scrolling text on the image page.
            Text(
                text = desc,
                modifier = Modifier
                    .weight(1f),
                color = colorResource(R.color.color_FF333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = TextStyle(lineBreak = LineBreak.Paragraph),
            )
        }
    }
}

/*
 * Shows an ID photo with its background removed over a chosen colour, with a file-name strip along
 * the bottom. EditScreen owns the shared state: the selected colour, the file name, a coroutine
 * scope and one GraphicsLayer. It hands these to TopBar (share), BottomBar (colour, save, retake)
 * and ScaffoldContent (drawing). ScaffoldContent records the coloured photo into the layer, and
 * both share and save read that layer later, so they capture only what is currently drawn. Saving
 * runs in a fixed order: track the event, request media permission, show the save ad, then save in
 * a coroutine.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.rememberAsyncImagePainter
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.showLoadingDialog
import com.cyroro.app.compose.components.TitleBarWithShare
import com.cyroro.app.compose.components.spacerHeight
import com.cyroro.gccljsw.data.bean.PhotoRemoveBgData
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.vm.IDPhotoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The title bar. Back finishes the activity and share renders the current layer; both use the
 * scope and layer from EditScreen.
 */
@Composable
private fun TopBar(
    context: Context,
    coroutineScope: CoroutineScope,
    graphicsLayer: GraphicsLayer
) {
    TitleBarWithShare(
        title = StringDecoder.decode("", ""),
        onBackClick = {
            finishActivity(context)
        },
        onShareClick = {
            shareImage(coroutineScope, graphicsLayer, context)
        }
    )
}

/**
 * Finishes only when the context is IdPhotoEditResultActivity; any other context makes this a
 * no-op.
 */
private fun finishActivity(
    context: Context
) {
    (context as? IdPhotoEditResultActivity)?.finish()
}

/**
 * Tracks the share tap, then renders and shares the layer in the background.
 */
private fun shareImage(
    scope: CoroutineScope,
    layer: GraphicsLayer,
    context: Context
) {
    // Logged before the coroutine starts, so a tap is counted even if the share later fails.
    StringDecoder.decode("", "").trackEvent()

    // The scope comes from rememberCoroutineScope in EditScreen, so the share is cancelled if the
    // screen leaves composition.
    scope.launch {
        shareLayerAsImage(layer, context)
    }
}

/**
 * A column with a title, a row of four background chips, then save and retake at the bottom. The
 * caller gives the column a fixed height, and the weighted spacer pushes the action row to its
 * bottom. Each chip passes its own fill colour, so the preview background matches the chip tapped.
 */
@Composable
fun BottomActions(
    modifier: Modifier = Modifier,
    onBackgroundClick: (Color) -> Unit,
    onSaveImageClick: () -> Unit,
    onRetakeClick: () -> Unit
) {
    // The caller's modifier comes first, so its height and bottom padding apply before the white
    // background and 16dp padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Aligned to the start, overriding the column's centre alignment for this one line.
        Text(
            text = StringDecoder.decode("", ""),
            modifier = Modifier
                .align(Alignment.Start),
            color = colorResource(R.color.color_FF333333),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )

        // Fixed 15dp gap between the title and the colour chips.
        spacerHeight(15.dp)

        // Four 80dp chips with 8dp gaps, centred in the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // The red chip, the same colour as GuardedRedColorCallback.
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier
                    .size(width = 80.dp, height = 40.dp)
                    .background(Color(0xFFEF5350), RoundedCornerShape(50))
                    .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                    .composed {
                        // Inside composed so the interaction source can be remembered per chip; a
                        // null indication gives no ripple. The other buttons here repeat this
                        // pattern.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onBackgroundClick(Color(0xFFEF5350))
                        }
                    },
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )

            // The blue chip. Its colour is EditScreen's starting selection, so this chip matches
            // what is shown first.
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier
                    .size(width = 80.dp, height = 40.dp)
                    .background(Color(0xFF82B1FF), RoundedCornerShape(50))
                    .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onBackgroundClick(Color(0xFF82B1FF))
                        }
                    },
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            // A white chip with a light border and black text, so it stays visible on the white
            // bar.
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier
                    .size(width = 80.dp, height = 40.dp)
                    .background(Color.White, RoundedCornerShape(50))
                    .border(1.dp, Color(0xFFE6E6E6), RoundedCornerShape(50))
                    .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onBackgroundClick(Color.White)
                        }
                    },
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            // A light grey chip that sets the background to Color.LightGray.
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier
                    .size(width = 80.dp, height = 40.dp)
                    .background(Color.LightGray, RoundedCornerShape(50))
                    .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onBackgroundClick(Color.LightGray)
                        }
                    },
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }

        // Takes whatever height is left in the fixed-height column, which keeps the action row at
        // the bottom.
        Spacer(Modifier.weight(1f))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp, alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // Save button; it only calls the callback, and BottomBar holds the permission, ad and
            // save steps.
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier
                    .size(width = 150.dp, height = 44.dp)
                    .background(Color(0xFF3377FF), RoundedCornerShape(50))
                    .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onSaveImageClick()
                        }
                    },
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // Retake button; BottomBar tracks the tap and finishes the activity.
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier
                    .size(width = 150.dp, height = 44.dp)
                    .background(Color(0xFFF7F9FC), RoundedCornerShape(50))
                    .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onRetakeClick()
                        }
                    },
                color = colorResource(R.color.color_FF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }

    }
}

/**
 * Holds the screen's shared state and builds the three Scaffold slots. A null removeBgData, or a
 * null resultImageUrl in it, leaves only the name strip in the content.
 */
@Composable
fun EditScreen(removeBgData: PhotoRemoveBgData?) {
    val context = LocalContext.current
    val viewModel: IDPhotoViewModel = viewModel()
    // Collected with lifecycle awareness and passed to the loading dialog on each recomposition.
    val loadState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Starts as the same blue as the blue chip.
    val selectedColor = remember { mutableStateOf(Color(0xFF82B1FF)) }
    // Remembered without keys, so the name is built once and stays fixed while the screen is
    // shown. It is displayed in the strip and passed to the save.
    val fileName = remember { mutableStateOf(viewModel.buildPrefixedName(StringDecoder.decode("", ""))) }
    val coroutineScope = rememberCoroutineScope()
    val graphicsLayer = rememberGraphicsLayer()

    showLoadingDialog(loadState.value)

    // Zero content insets here; the bottom bar adds the navigation bar padding itself.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopBar(context, coroutineScope, graphicsLayer) },
        bottomBar = {
            BottomBar(
                viewModel,
                context,
                coroutineScope,
                graphicsLayer,
                selectedColor,
                fileName
            )
        },
        containerColor = Color(0xFFF1F7FF),
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        ScaffoldContent(
            removeBgData,
            graphicsLayer,
            selectedColor,
            fileName,
            innerPadding
        )
    }
}

/**
 * Sets the actions panel to 206dp including the navigation-bar padding, so the controls get 206dp
 * minus that inset. It connects each button to the shared state.
 */
@Composable
private fun BottomBar(
    viewModel: IDPhotoViewModel,
    context: Context,
    coroutineScope: CoroutineScope,
    graphicsLayer: GraphicsLayer,
    selectedColor: MutableState<Color>,
    fileName: MutableState<String>,
) {
    // A colour tap only updates selectedColor; the recomposition repaints the background and the
    // recorded layer with it.
    BottomActions(
        modifier = Modifier
            .height(206.dp)
            .padding(
                bottom = WindowInsets.navigationBars
                    .asPaddingValues()
                    .calculateBottomPadding()
            ),
        onBackgroundClick = { newColor ->
            selectedColor.value = newColor
        },
        onSaveImageClick = {
            StringDecoder.decode("", "").trackEvent()

            viewModel.requestMediaPermission(
                context = context
            ) {
                // Reached only after permission is granted. The ad runs first, and the save starts
                // from its callback.
                viewModel.showSaveAds {
                    // Saved in a coroutine so the layer can be rendered off the click handler,
                    // using the current file name state.
                    coroutineScope.launch {
                        // 合图
                        saveNamedLayerAsImage(graphicsLayer, context, fileName, viewModel)
                    }
                }
            }
        },
        onRetakeClick = {
            StringDecoder.decode("", "").trackEvent()

            (context as? IdPhotoEditResultActivity)?.finish()
        }
    )
}

/**
 * Draws the coloured photo in a recorded box and overlays the name strip on top.
 */
@Composable
private fun ScaffoldContent(
    removeBgData: PhotoRemoveBgData?,
    graphicsLayer: GraphicsLayer,
    selectedColor: MutableState<Color>,
    fileName: MutableState<String>,
    innerPadding: PaddingValues,
) {
    // Centres the photo box in the space left by the bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // 图片
        removeBgData?.resultImageUrl?.let { resultUrl ->
            Box(
                modifier = Modifier
                    .drawWithContent {
                        // 1 绘制子节点
                        graphicsLayer.record {
                            // Because drawWithContent comes before background in the chain,
                            // drawContent covers both the colour and the image. The recorded
                            // layer, and so the saved or shared picture, therefore includes the
                            // chosen background. The name strip is a sibling outside this box, so
                            // it is never recorded.
                            this@drawWithContent.drawContent()
                        }
                        // 2 绘制到真实Canvas
                        drawLayer(graphicsLayer)
                    }
                    .background(selectedColor.value),
                contentAlignment = Alignment.TopStart
            ) {
                // Loaded asynchronously by Coil from the URL. With wrapContentSize the box takes
                // the image's size, so the background appears only behind the photo.
                Image(
                    painter = rememberAsyncImagePainter(resultUrl),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize()
                )
            }
        }

        // 底部名字
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(Color.Black.copy(alpha = 0.5f))
                .padding(horizontal = 16.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.CenterStart
        ) {
            // Shows the same name that the save uses.
            Text(
                text = fileName.value,
                color = Color.White,
                fontSize = 12.sp
            )
        }

    }
}

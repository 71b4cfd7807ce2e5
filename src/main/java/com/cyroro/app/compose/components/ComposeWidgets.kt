/*
 * Draws small Compose widgets from their parameters: a 48dp white ring centred on a pixel
 * position, a dashed grid that splits the canvas into thirds, an image placeholder, a loading
 * dialog, a dashed horizontal line broken by a cross marker, and a speech bubble with an arrow on
 * top. Each composable hosts a Canvas, a drawBehind block or a Dialog, and passes its arguments to
 * a DrawScope helper that works out coordinates from the current draw size. No state is shared
 * between the functions, and they need no particular call order. The preview functions call the
 * widgets with sample arguments.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import app.home.LoadState

/**
 * Draws a 48dp circle outline whose centre sits at the given position. The position is in pixels
 * of the parent's coordinate space, not in dp.
 */
@Composable
fun drawPositionCircle(
    position: Pair<Float, Float>,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .offset {
                // The lambda form of offset runs during placement, so a changing position moves
                // the circle without recomposing it.
                calcCircleOffset(position, this)
            }
            .size(48.dp)
            .border(2.dp, Color.White, CircleShape)
    )
}

/**
 * Shifts the position back by half the circle's 48dp size so the circle is centred on it. For
 * example, at density 2, 24.dp is 48px, so position (100f, 200f) gives IntOffset(52, 152). toInt
 * truncates toward zero rather than rounding.
 */
private fun calcCircleOffset(
    position: Pair<Float, Float>,
    density: Density
): IntOffset = IntOffset(
    (position.first - density.run { 24.dp.toPx() }).toInt(),
    (position.second - density.run { 24.dp.toPx() }).toInt()
)

/**
 * 在Compose中绘制自定义X轴和Y轴上的虚线
 */
@Composable
fun drawDashedLine(
    color: Color = Color(0xFFCCCCCC),
    strokeWidth: Float = 2f,
    dashLength: Float = 20f,
    gapLength: Float = 10f
) {
    // The Canvas fills its parent, so the grid lines sit at thirds of whatever space the parent
    // gives it.
    Canvas(modifier = Modifier.fillMaxSize()) {
        // 绘制将画布三等分的虚线网格
        drawDashedGrid(dashLength, gapLength, color, strokeWidth)
    }
}

@Preview
@Composable
fun previewDashedLine() {
    drawDashedLine()
}

/**
 * 在 DrawScope 中绘制将画布三等分的虚线网格
 */
private fun DrawScope.drawDashedGrid(
    dashLength: Float,
    gapLength: Float,
    color: Color,
    strokeWidth: Float
) {
    // Both sizes are in pixels. On a zero-size canvas every line collapses to a point.
    val width = size.width
    val height = size.height

    // 虚线效果
    val pathEffect = PathEffect.dashPathEffect(
        floatArrayOf(dashLength, gapLength),
        0f
    )

    // 绘制将宽度三等分的垂直虚线（两条）
    for (i in 1..2) {
        // Gives the vertical lines at one third and two thirds of the width. For a 300 x 600
        // canvas this yields x = 100 and 200, and the horizontal loop below yields y = 200 and
        // 400.
        val x = i * width / 3
        val path = Path().apply {
            moveTo(x, 0f)
            lineTo(x, height)
        }

        // Each line is its own Path drawn with a dashed Stroke. Phase 0 means every line starts
        // with a full dash at its top or left end.
        drawPath(
            path = path,
            color = color,
            style = Stroke(
                width = strokeWidth,
                pathEffect = pathEffect
            )
        )
    }

    // 绘制将高度三等分的水平虚线（两条）
    for (i in 1..2) {
        val y = i * height / 3
        val path = Path().apply {
            moveTo(0f, y)
            lineTo(width, y)
        }

        drawPath(
            path = path,
            color = color,
            style = Stroke(
                width = strokeWidth,
                pathEffect = pathEffect
            )
        )
    }
}

/**
 * Stacks the placeholder drawable above a grey 12sp caption, with a 4dp gap, and centres both
 * horizontally.
 */
@Composable
fun showImagePlaceholder(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.img_item_placeholder),
            contentDescription = null
        )
        Text(
            text = StringDecoder.decode("", ""),
            color = colorResource(R.color.color_FF999999),
            fontSize = 12.sp
        )
    }
}

@Preview
@Composable
fun previewImagePlaceholder() {
    showImagePlaceholder()
}

/**
 * Shows a modal loading indicator for a LoadState. When isVisible is false the composable emits
 * nothing, which removes the dialog from composition. When mode equals 1 it fills the window with
 * a dimmed looping animation; any other mode shows a compact 100dp spinner box. The message text
 * is shown in both layouts.
 */
@Composable
fun showLoadingDialog(
    loadingState: LoadState,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
) {
    if (!loadingState.isVisible) return
    val showFullScreenBg = loadingState.mode == 1
    // Back presses and outside taps are both disabled, so neither closes the dialog.
    // usePlatformDefaultWidth is turned off only in full-screen mode, so that fillMaxSize can
    // cover the whole window instead of the platform's default dialog width.
    val properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = !showFullScreenBg
    )
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        if (showFullScreenBg) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // A 70% black layer under the animation dims the content behind the dialog.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.7f))
                )
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The composition loads asynchronously, so it may be null at first, in which
                    // case LottieAnimation draws nothing. The animation file name and its image
                    // folder both come from StringDecoder.
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.Asset(StringDecoder.decode("", "")),
                        imageAssetsFolder = StringDecoder.decode("", "")
                    )
                    // The progress loops forever while this stays in composition. The lambda
                    // passed below reads it at draw time.
                    val progress by animateLottieCompositionAsState(
                        composition = composition,
                        isPlaying = true,
                        iterations = LottieConstants.IterateForever
                    )
                    Box(modifier = modifier.wrapContentSize(), contentAlignment = Alignment.Center) {
                        LottieAnimation(
                            composition = composition,
                            progress = { progress },
                            modifier = Modifier.aspectRatio(1f),
                            contentScale = ContentScale.FillBounds
                        )
                        // The message is pinned to the bottom of the square animation and lifted
                        // 80dp, so it overlaps the lower part of the animation.
                        Text(
                            text = loadingState.message,
                            color = Color.White,
                            fontSize = 11.sp,
                            fontFamily = FontFamily.SansSerif,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .offset(y = (-80).dp)
                        )
                    }
                }
            }
        } else {
            // Compact mode uses a fixed 100dp box with a half-transparent black, 12dp-rounded
            // background. It centres a 36dp spinner, a 10dp spacer and the message inside it.
            Column(
                modifier = modifier
                    .size(100.dp)
                    .background(
                        color = Color(0x7F000000),
                        shape = RoundedCornerShape(12.dp)
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The transparent track leaves only the rounded moving arc in the primary colour
                // visible.
                CircularProgressIndicator(
                    modifier = Modifier.size(36.dp),
                    color = colorResource(R.color.primary),
                    strokeWidth = 4.dp,
                    trackColor = Color.Transparent,
                    strokeCap = StrokeCap.Round,
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = loadingState.message,
                    color = Color.White,
                    fontSize = 11.sp,
                    fontFamily = FontFamily.SansSerif
                )
            }
        }
    }
}

@Preview
@Composable
fun previewLoadingDialog() {
    showLoadingDialog(LoadState(true, StringDecoder.decode("", ""), 0))
}

@Preview(showBackground = true)
@Composable
fun previewDashedCross() {
    showDashedCross(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        dashedLineColor = Color.Gray,
        crossLineColor = Color.Black,
        strokeWidth = 3f,
        dashLength = 15f,
        dashGap = 10f,
        crossSize = 60f,
        crossGap = 12f
    )
}

/**
 * 在 DrawScope 中绘制中间带十字标记的水平虚线。
 *
 * @param dashedLineColor 虚线的颜色。
 * @param dashLength 虚线段的长度。
 * @param dashGap 虚线段之间的空白长度。
 */
fun drawDashedLineWithCross(
    canvas: DrawScope,
    dashedLineColor: Color,
    crossLineColor: Color,
    strokeWidth: Float,
    dashLength: Float,
    dashGap: Float,
    crossSize: Float,
    crossGap: Float,
) {
    val width = canvas.size.width
    val height = canvas.size.height
    // Worked example with the preview values on a 400px-wide canvas: centerX = 200, and the cross
    // arm runs from 170 to 230 because crossSize is 60. The dashes then run from 158 back to 0 and
    // from 242 out to 400, which leaves a 12px gap on each side.
    val centerX = width / 2
    val centerY = height / 2

    // 1. 定义虚线样式
    val dashedPathEffect = PathEffect.dashPathEffect(
        intervals = floatArrayOf(dashLength, dashGap),
        phase = 0f
    )

    // 2. 绘制左侧虚线段 (从 0 到 centerX - crossSize/2 - crossGap)
    val leftEndX = centerX - crossSize / 2

    // 左侧虚线
    canvas.drawLine(
        color = dashedLineColor,
        start = Offset(leftEndX - crossGap, centerY), // 在交叉线左侧留出 crossGap
        end = Offset(0f, centerY),
        strokeWidth = strokeWidth,
        pathEffect = dashedPathEffect
    )

    // 3. 绘制右侧虚线段 (从 centerX + crossSize/2 + crossGap 到 width)
    val rightStartX = centerX + crossSize / 2

    // 右侧虚线
    canvas.drawLine(
        color = dashedLineColor,
        start = Offset(rightStartX + crossGap, centerY), // 在交叉线右侧留出 crossGap
        end = Offset(width, centerY),
        strokeWidth = strokeWidth,
        pathEffect = dashedPathEffect
    )

    // 4. 绘制中心的十字形标记 '+'
    val crossThickness = strokeWidth * 3f // 设置十字形的厚度，使其比虚线更明显

    // 水平十字线
    canvas.drawLine(
        color = crossLineColor,
        start = Offset(leftEndX, centerY),
        end = Offset(rightStartX, centerY),
        strokeWidth = crossThickness,
        cap = StrokeCap.Round // 使线条端点圆滑
    )

    // 垂直十字线
    canvas.drawLine(
        color = crossLineColor,
        start = Offset(centerX, centerY - crossSize / 2),
        end = Offset(centerX, centerY + crossSize / 2),
        strokeWidth = crossThickness,
        cap = StrokeCap.Round
    )
}

/**
 * Hosts drawDashedLineWithCross in a Canvas sized by the caller's modifier, so the line is centred
 * vertically in that area. All length parameters are in pixels, not dp.
 */
@Composable
fun showDashedCross(
    modifier: Modifier = Modifier,
    dashedLineColor: Color = Color.Black,
    crossLineColor: Color = Color.Black,
    strokeWidth: Float = 4f,
    dashLength: Float = 10f,
    dashGap: Float = 10f,
    crossSize: Float = 40f, // 十字形的大小
    crossGap: Float = 5f, // 十字形与虚线的间隔
) {
    Canvas(modifier = modifier) {
        drawDashedLineWithCross(
            this,
            dashedLineColor,
            crossLineColor,
            strokeWidth,
            dashLength,
            dashGap,
            crossSize,
            crossGap
        )
    }
}

/**
 * Wraps content in a bubble whose arrow points up from the top edge. arrowPosition sets the arrow
 * tip's x offset from the bubble's left edge.
 */
@Composable
fun showArrowBubble(
    modifier: Modifier = Modifier,
    bubbleColor: Color = Color.White,
    arrowPosition: Dp = 20.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // drawBehind paints the bubble before the children, so the content always sits on top of it,
    // and the drawing uses the size that wrapContentSize measures from the padded content.
    Box(
        modifier = modifier
            .wrapContentSize()
            .drawBehind { drawBubbleWithArrow(bubbleColor, arrowPosition, this) },
        contentAlignment = Alignment.TopStart,
    ) {
        // The 10dp top padding equals the arrow's 10dp height, so content starts just below the
        // arrow where the rounded body begins. The other sides get 8dp.
        Box(
            modifier = Modifier.padding(
                start = 8.dp,
                top = 10.dp,
                end = 8.dp,
                bottom = 8.dp
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

@Preview
@Composable
fun previewArrowBubble() {
    showArrowBubble(modifier = Modifier, bubbleColor = Color.Black, arrowPosition = 30.dp) {
        ArrowBubble.bubbleContent(this)
    }
}

/**
 * 绘制带箭头的气泡背景 (仅在 DrawScope 中使用)
 *
 * @param bubbleColor 气泡背景颜色
 * @param arrowPosition 箭头水平位置
 */
private fun drawBubbleWithArrow(
    bubbleColor: Color,
    arrowPosition: Dp,
    drawScope: DrawScope,
) {
    // The arrow is a triangle 20dp wide at its base and 10dp tall, with its tip on the top edge at
    // y = 0.
    val arrowWidth = drawScope.run { 20.dp.toPx() } // 箭头底边宽度
    val arrowHeight = drawScope.run { 10.dp.toPx() } // 箭头高度

    // 气泡主体区域：Box 宽度，但顶部预留箭头空间
    val bubbleTop = arrowHeight
    // The body fills the full width and everything below the arrow's height. For a 100px-tall box
    // at density 2 it spans y = 20..100, which makes it 80px tall.
    val bubbleHeight = drawScope.size.height - bubbleTop

    val cornerRadius = drawScope.run { 16.dp.toPx() } // 圆角半径

    // 1. 绘制气泡主体 (圆角矩形)
    drawScope.drawRoundRect(
        color = bubbleColor,
        topLeft = Offset(0f, bubbleTop),
        size = Size(drawScope.size.width, bubbleHeight),
        cornerRadius = CornerRadius(cornerRadius)
    )

    // 2. 绘制箭头 (自定义 Path)
    val arrowXStart = drawScope.run { arrowPosition.toPx() } // 箭头底部中心 X 坐标
    // Worked example with arrowPosition 30.dp at density 2: the tip is at (60, 0) and the base
    // runs from (40, 20) to (80, 20), which is exactly the body's top edge. When arrowPosition is
    // under 10dp, the base extends past the left edge.
    val arrowPath = Path().apply {
        // 起点 (箭头尖端，Y=0)
        moveTo(arrowXStart, 0f)
        // 终点 (右下角)
        lineTo(arrowXStart + arrowWidth / 2, arrowHeight)
        // 终点 (左下角)
        lineTo(arrowXStart - arrowWidth / 2, arrowHeight)
        // 闭合 Path
        close()
    }
    // The arrow uses the same fill colour as the body, so the two read as one shape.
    drawScope.drawPath(arrowPath, bubbleColor)
}

/*
 * Builds the app's modal dialogs in Jetpack Compose: a two-column grid of count scenes, a
 * single-line text input, a before/after image comparison, a measurement notice, a grid of OCR
 * scenes and an OCR confirmation with two buttons. Each public dialog wraps a private content
 * composable in a Compose Dialog window and passes its onDismissRequest both to the window and to
 * its close icon or button, so back press, outside tap and that control all end in the same
 * callback. InputDialog and MeasureDialog take a visible flag and emit nothing when it is false.
 * The other dialogs show as soon as they are composed, so the caller opens and closes them by
 * composing them or not. The grid dialogs keep their image and label lists under remember and hand
 * them to a LazyGridScope extension that turns each index into a tappable tile.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import home.ScreenState
import com.cyroro.gccljsw.BuildConfig
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder

/**
 * Shows ten scene pictures in a grid. A tap reports the label at the tapped position through
 * onConfirmClick but does not close the window, so the caller must stop composing the dialog to
 * hide it.
 */
@Composable
fun CountSceneDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: (String) -> Unit
) {
    // remember keeps the list across recompositions. The order is significant because position n
    // here is paired with position n in labels.
    val images = remember {
        listOf(
            R.drawable.img_count_scene_1,
            R.drawable.img_count_scene_2,
            R.drawable.img_count_scene_3,
            R.drawable.img_count_scene_4,
            R.drawable.img_count_scene_5,
            R.drawable.img_count_scene_6,
            R.drawable.img_count_scene_7,
            R.drawable.img_count_scene_8,
            R.drawable.img_count_scene_9,
            R.drawable.img_count_scene_10,
        )
    }

    // Must hold at least as many entries as images, because addCountSceneItems reads labels[index]
    // for every image index; both lists have ten entries now. Under remember the strings are
    // decoded once, when the dialog first enters composition, and not on every recomposition.
    val labels = remember {
        listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    // The same onDismissRequest serves the window's own dismissal and the close icon drawn inside
    // the content.
    Dialog(onDismissRequest = onDismissRequest) {
        CountSceneDialogContent(
            modifier = modifier,
            images = images,
            onConfirmClick = onConfirmClick,
            labels = labels,
            onDismissRequest = onDismissRequest
        )
    }
}

/**
 * The card has a fixed 370dp height, so the grid gets whatever is left below the title and scrolls
 * when its rows need more room than that.
 */
@Composable
private fun CountSceneDialogContent(
    modifier: Modifier,
    images: List<Int>,
    onConfirmClick: (String) -> Unit,
    labels: List<String>,
    onDismissRequest: () -> Unit
) {
    // TopStart content alignment lets the column fill the card, while the close icon placed after
    // it aligns itself to TopEnd independently and draws on top.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(370.dp)
            .background(color = Color.White, shape = RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier.padding(top = 20.dp),
                color = colorResource(R.color.color_FF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )

            // Two fixed columns turn the ten tiles into five rows. The 22dp content padding keeps
            // the tiles off the card edges while the grid itself still spans the full width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                contentPadding = PaddingValues(horizontal = 22.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                content = { addCountSceneItems(images, onConfirmClick, labels) }
            )
        }
        // Declared after the column so it is drawn above the grid. A tap calls onDismissRequest.
        Image(
            painter = painterResource(id = R.drawable.ic_dialog_cancel),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 16.dp, end = 16.dp)
                .clickableWithoutRipple { onDismissRequest() }
        )
    }
}

/**
 * Adds one tile per image index. For example, the tile at index 3 shows img_count_scene_4, and
 * tapping it sends labels[3] to onConfirmClick.
 */
private fun LazyGridScope.addCountSceneItems(
    images: List<Int>,
    onConfirmClick: (String) -> Unit,
    labels: List<String>
) {
    // The contentType lambda returns null for every item, so all tiles count as a single content
    // type when the grid reuses compositions.
    items(
        count = images.size,
        contentType = { null },
        itemContent = { index ->
            Image(
                painter = painterResource(id = images[index]),
                contentDescription = null,
                modifier = Modifier.clickableWithoutRipple {  onConfirmClick(labels[index])}
            )
        }
    )
}

/**
 * Preview with no-op callbacks, so taps do nothing in the design view.
 */
@Preview
@Composable
fun PreviewCountSceneDialog() {
    CountSceneDialog(
        onDismissRequest = {},
        onConfirmClick = {}
    )
}

/**
 * Stateless: the caller owns value and must feed each onValueChange result back into value, or
 * typing will not show. With visible false nothing is composed, and the entered text stays
 * wherever the caller stores it.
 */
@Composable
fun InputDialog(
    visible: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit
) {
    if (visible) {
        Dialog(onDismissRequest = onDismissRequest) {
            InputDialogContent(
                modifier = modifier,
                onDismissRequest = onDismissRequest,
                value = value,
                onValueChange = onValueChange
            )
        }
    }
}

/**
 * The card has a fixed 300dp height, and the column inside it spreads its children over that
 * height.
 */
@Composable
private fun InputDialogContent(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    value: String,
    onValueChange: (String) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(300.dp)
            .background(color = Color.White, shape = RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxSize makes the column take the full 300dp, which lets the weighted spacer further
        // down push the button to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // offset moves only where the title is drawn, not its measured place. The following
            // spacer and texts are therefore laid out as if the title were still at the top of the
            // column.
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier
                    .offset(y = 20.dp)
                    .align(Alignment.CenterHorizontally),
                color = colorResource(R.color.color_FF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            spacerHeight(26.dp)
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier.padding(top = 8.dp, bottom = 20.dp),
                color = colorResource(R.color.color_FF333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            // Single-line field whose look comes entirely from the decoration lambda. The cursor
            // uses the primary colour.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    color = colorResource(
                        id = R.color.color_FF333333
                    ),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.SansSerif
                ),
                singleLine = true,
                cursorBrush = SolidColor(value = colorResource(id = R.color.primary))
            ) {
                // Draws a 40dp-high box with a thin rounded border around the editable text and
                // centres it vertically at the start.
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .border(
                            width = 0.5.dp,
                            color = colorResource(R.color.color_FFCCCCCC),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint is composed only while value is empty and disappears as soon as the
                    // first character arrives through value.
                    if (value.isEmpty()) {
                        BasicText(text = StringDecoder.decode("", ""), style = TextStyle(color = colorResource(R.color.color_FF999999), fontSize = 12.sp))
                    }
                    // it is the inner text field supplied by BasicTextField. Compose requires the
                    // decoration lambda to call it exactly once, otherwise no editable text is
                    // shown.
                    it()
                }
            }
            spacerHeight(16.dp)
            Text(
                text = StringDecoder.decode("", ""),
                color = colorResource(R.color.color_FF999999),
                fontSize = 11.sp
            )
            // weight(1f) takes all the height the other children leave free, which keeps the
            // button and the 28dp bottom spacer pinned to the bottom of the card.
            Spacer(modifier = Modifier.weight(1f))
            // The button calls onDismissRequest rather than a separate confirm callback, so the
            // caller reads the text it already holds in value. RoundedCornerShape(50) means 50
            // percent corners, which gives a pill shape.
            FilledTonalButton(
                onClick = onDismissRequest,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 8.dp),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = colorResource(R.color.primary),
                    contentColor = colorResource(R.color.white)
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = StringDecoder.decode("", ""))
            }
            spacerHeight(height = 28.dp)
        }
        // Unlike the other dialogs, this close icon is placed with offset instead of padding; it
        // still ends 16dp in from the top and end edges.
        Image(
            painter = painterResource(id = R.drawable.ic_dialog_cancel),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (-16).dp, y = 16.dp)
                .clickableWithoutRipple(onClick = onDismissRequest)
        )
    }
}

@Preview
@Composable
fun PreviewInputDialog() {
    // Preview with an empty value, so the hint text is visible.
    InputDialog(visible = true, value = "", onValueChange = {}, onDismissRequest = {})
}

/**
 * Null images, screenState and labels are passed on to ImagePreView as they are; only descStr is
 * turned from null into an empty string. The confirm button calls onConfirmClick and leaves
 * closing the dialog to the caller.
 */
@Composable
fun ImageCompareDialog(
    modifier: Modifier = Modifier,
    srcImage: ImageBitmap?,
    dstImage: ImageBitmap?,
    screenState: ScreenState? = ScreenState.Default,
    leftStr: String? = null,
    rightStr: String? = null,
    descStr: String? = "",
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest) {
        // A null descStr is shown as an empty text line instead of being passed on as null.
        ImageCompareDialogContent(
            modifier = modifier,
            descStr = descStr ?: "",
            onConfirmClick = onConfirmClick,
            srcImage = srcImage,
            dstImage = dstImage,
            screenState = screenState,
            leftStr = leftStr,
            rightStr = rightStr,
            onDismissRequest = onDismissRequest
        )
    }
}

@Composable
private fun ImageCompareDialogContent(
    modifier: Modifier,
    descStr: String,
    onConfirmClick: () -> Unit,
    srcImage: ImageBitmap?,
    dstImage: ImageBitmap?,
    screenState: ScreenState?,
    leftStr: String?,
    rightStr: String?,
    onDismissRequest: () -> Unit
) {
    // wrapContentHeight lets the card height follow the image preview, the description and the
    // button, unlike the fixed-height cards above.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(16.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Stacks the close icon on top of the image preview.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Only the top corners are rounded, to 16dp, matching the card's rounded background so
            // the image does not stick out past the card's top corners.
            ImagePreView(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                srcImage = srcImage,
                dstImage = dstImage,
                screenState = screenState,
                leftStr = leftStr,
                rightStr = rightStr,
                cornerRadius = ImageCornerRadius(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            )
            Image(
                painter = painterResource(id = R.drawable.ic_dialog_cancel),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 16.dp, end = 16.dp)
                    .clickableWithoutRipple { onDismissRequest() }
            )
        }
        spacerHeight(height = 20.dp)
        // The description sits between fixed 20dp and 30dp spacers, so the gap to the button stays
        // the same whatever the text length.
        Text(
            text = descStr,
            color = colorResource(R.color.color_FF333333),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )

        spacerHeight(height = 30.dp)

        // The 28dp horizontal padding narrows the full-width button inside the card. Only the
        // container colour is set; the label gets its white colour from the TextStyle below.
        FilledTonalButton(
            onClick = onConfirmClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 28.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = colorResource(R.color.primary),
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(text = StringDecoder.decode("", ""), style = TextStyle(color = colorResource(R.color.white)))
        }

        spacerHeight(height = 28.dp)
    }
}

/**
 * Loads two drawables as bitmaps with ImageBitmap.imageResource to show the comparison with real
 * pictures.
 */
@Preview(device = "id:pixel_6_pro", showBackground = true)
@Composable
fun PreviewImageCompareDialog() {
    ImageCompareDialog(
        srcImage = ImageBitmap.imageResource(R.drawable.img_count_after),
        dstImage = ImageBitmap.imageResource(R.drawable.img_count_before),
        screenState = ScreenState.Default,
        leftStr = StringDecoder.decode("", ""),
        rightStr = StringDecoder.decode("", ""),
        descStr = StringDecoder.decode("", ""),
        onDismissRequest = {},
        onConfirmClick = {}
    )
}

/**
 * Has no close icon: besides the window's own dismissal, the only way out is the button, which
 * also calls onDismissRequest.
 */
@Composable
fun MeasureDialog(
    visible: Boolean,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit
) {
    if (visible) {
        Dialog(onDismissRequest = onDismissRequest) {
            MeasureDialogContent(modifier = modifier, onDismissRequest = onDismissRequest)
        }
    }
}

@Composable
private fun MeasureDialogContent(
    modifier: Modifier,
    onDismissRequest: () -> Unit
) {
    // The box wraps its content, so the background picture sets the dialog's size and the button
    // is laid over it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared first, so it is drawn beneath the button.
        Image(
            painter = painterResource(id = R.drawable.img_measure_dialog_bg),
            contentDescription = null
        )

        // The button is aligned to the bottom centre of the picture and then offset 24dp up, so it
        // sits inside the picture and not on its lower edge.
        FilledTonalButton(
            onClick = onDismissRequest,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 28.dp)
                .align(Alignment.BottomCenter)
                .offset(y = (-24).dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = colorResource(R.color.primary)
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(text = StringDecoder.decode("", ""), style = TextStyle(color = colorResource(R.color.white)))
        }
    }
}

/**
 * The trailing empty lambda becomes onDismissRequest.
 */
@Preview
@Composable
fun PreviewMeasureDialog() {
    MeasureDialog(visible = true) {

    }
}

/**
 * Each scene picture carries an Int that is sent with a label through onConfirmClick. As with the
 * count dialog, a tap does not close the window by itself.
 */
@Composable
fun OcrSceneDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: (Int, String) -> Unit
) {
    // Pair.first is the Int handed to onConfirmClick and Pair.second is the drawable drawn in the
    // tile; several pictures share the same first value.
    val images = remember {
        listOf(
            2 to R.drawable.img_ocr_scene_1,
            2 to R.drawable.img_ocr_scene_2,
            1 to R.drawable.img_ocr_scene_3,
            1 to R.drawable.img_ocr_scene_4,
            3 to R.drawable.img_ocr_scene_5,
            3 to R.drawable.img_ocr_scene_6,
            6 to R.drawable.img_ocr_scene_7,
            5 to R.drawable.img_ocr_scene_8,
            4 to R.drawable.img_ocr_scene_9
        )
    }
    // Nine entries for the nine pictures, though addOcrSceneItems reads only labels[0].
    val labels = remember {
        listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    Dialog(onDismissRequest = onDismissRequest) {
        OcrSceneDialogContent(
            modifier = modifier,
            images = images,
            onConfirmClick = onConfirmClick,
            labels = labels,
            onDismissRequest = onDismissRequest
        )
    }
}

/**
 * Same fixed 370dp card as the count dialog, with a 26dp top inset for the title instead of 20dp.
 */
@Composable
private fun OcrSceneDialogContent(
    modifier: Modifier,
    images: List<Pair<Int, Int>>,
    onConfirmClick: (Int, String) -> Unit,
    labels: List<String>,
    onDismissRequest: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(370.dp)
            .background(color = Color.White, shape = RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = StringDecoder.decode("", ""),
                modifier = Modifier.padding(top = 26.dp),
                color = colorResource(R.color.color_FF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )

            // Nine tiles in two columns give five rows, and the last row holds a single tile.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                contentPadding = PaddingValues(horizontal = 22.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                content = { addOcrSceneItems(images, onConfirmClick, labels) }
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_dialog_cancel),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 16.dp, end = 16.dp)
                .clickableWithoutRipple { onDismissRequest() }
        )
    }
}

/**
 * Builds one tile per entry in images, but only the first tile answers a tap.
 */
private fun LazyGridScope.addOcrSceneItems(
    images: List<Pair<Int, Int>>,
    onConfirmClick: (Int, String) -> Unit,
    labels: List<String>
) {
    items(
        count = images.size,
        contentType = { null },
        itemContent = { index ->
            Image(
                painter = painterResource(id = images[index].second),
                contentDescription = null,
                modifier = Modifier.clickableWithoutRipple {
                    // Taps on every tile except index 0 do nothing.
                    if (index == 0) {
                        // When BuildConfig.END is 1, the first label is sent; for any other value,
                        // a separately decoded string is sent instead. For example, tapping the
                        // first tile with END at 1 calls onConfirmClick(2, labels[0]).
                        val labelDes = if (BuildConfig.END == 1) labels[0] else StringDecoder.decode("", "")
                        onConfirmClick(images[index].first, labelDes)
                    }
                }
            )
        }
    )
}

/**
 * Two-choice dialog: the primary button calls onConfirmClick, while the secondary button, the
 * close icon and the window's own dismissal all call onDismissRequest.
 */
@Composable
fun OcrConfirmDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest) {
        OcrConfirmDialogContent(modifier = modifier, onConfirmClick = onConfirmClick, onDismissRequest = onDismissRequest)
    }
}

@Composable
private fun OcrConfirmDialogContent(
    modifier: Modifier,
    onConfirmClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The box wraps its content, so the background picture decides the size and the button row and
    // close icon are laid over it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_ocr_dialog_bg),
            contentDescription = null
        )

        // spacedBy with CenterHorizontally puts a 16dp gap between the two 124dp buttons and
        // centres the resulting 264dp group. The -28dp offset lifts the row up from the bottom
        // edge of the picture.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .offset(y = (-28).dp),
            horizontalArrangement = Arrangement.spacedBy(
                16.dp,
                Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Primary action with the primary colour container and white text.
            FilledTonalButton(
                onClick = onConfirmClick,
                modifier = Modifier.size(124.dp, 48.dp),
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = colorResource(R.color.primary),
                    contentColor = colorResource(R.color.white),
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = StringDecoder.decode("", ""))
            }

            // Secondary action with a light container and dark text; it dismisses instead of
            // confirming.
            FilledTonalButton(
                onClick = onDismissRequest,
                modifier = Modifier.size(124.dp, 48.dp),
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = colorResource(id = R.color.color_FFF7F9FC),
                    contentColor = colorResource(id = R.color.color_FF333333)
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = StringDecoder.decode("", ""))
            }
        }

        // Declared last, so it is drawn above the background picture. A tap calls
        // onDismissRequest.
        Image(
            painter = painterResource(id = R.drawable.ic_dialog_cancel),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 16.dp, end = 16.dp)
                .clickableWithoutRipple { onDismissRequest() }
        )
    }
}

@Preview
@Composable
fun PreviewOcrConfirmDialog() {
    // Preview with no-op callbacks for both buttons.
    OcrConfirmDialog(
        onDismissRequest = {},
        onConfirmClick = {}
    )
}

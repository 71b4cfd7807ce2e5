/*
 * Shows a photo taken from a file path and lets the user pick a print size from a grid. Each
 * choice sends the photo and the size's pixel dimensions to IDPhotoViewModel.removeBackground. The
 * resulting HD image URL then replaces the original in the preview, framed and labelled for that
 * size. The preview stays hidden until the view model's unlock check calls back with onUse, and
 * that check runs again on each resume while the screen is still locked. The save action passes
 * the result to IdPhotoEditResultActivity and finishes this screen.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.home.PhotoSize
import coil3.compose.rememberAsyncImagePainter
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.app.compose.components.showLoadingDialog
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.vm.IDPhotoViewModel
import java.io.File
import model.PhotoSizes
import overlay.AnimatedOverlayBox
import com.hjq.toast.Toaster

/**
 * Hosts the preview screen in Compose. Window setup in onCreate happens before any content is
 * drawn.
 */
class IdPhotoPreviewActivity : ComponentActivity() {
    /**
     * Read from the launching intent under a decoded key on first access, which is the first
     * composition of PreviewScreen. A missing extra falls back to a blank path instead of null, so
     * the screen always gets a non-null String.
     */
    private val imagePath by lazy {
        intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
    }

    /**
     * setDecorFitsSystemWindows is called before super.onCreate so the content is laid out behind
     * the system bars. enableEdgeToEdge then gives both bars light styles built from parsed
     * colours. Color.parseColor throws IllegalArgumentException if a decoded colour string is
     * malformed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                android.graphics.Color.parseColor(StringDecoder.decode("", "")),
                android.graphics.Color.parseColor(StringDecoder.decode("", ""))
            ),
            navigationBarStyle = SystemBarStyle.light(
                android.graphics.Color.parseColor(StringDecoder.decode("", "")),
                android.graphics.Color.parseColor(StringDecoder.decode("", ""))
            )
        )
        // FLAG_SECURE stops screenshots and screen recording, and blanks the window in the
        // recent-apps view.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContent {
            PreviewHost()
        }
        // Logged after setContent, so it fires on each onCreate, including recreation after a
        // configuration change.
        StringDecoder.decode("", "").trackEvent()
    }

    @Composable
    private fun PreviewHost() {
        AnimatedOverlayBox {
            PreviewScreen()
        }
    }

    @Composable
    private fun PreviewScreen() {
        IdPhotoPreviewScreen(imagePath = imagePath)
    }
}

/**
 * Keeps two pieces of local state, the selected size index and the unlock flag, and reads two view
 * model flows: the background-removal result and the loading state. Changing the index triggers a
 * new background removal, and the unlock flag decides whether the preview body is drawn at all.
 */
@Composable
fun IdPhotoPreviewScreen(imagePath: String) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Scoped to the nearest ViewModelStoreOwner, here the activity, so the result and loading
    // flows survive configuration changes.
    val viewModel = viewModel<IDPhotoViewModel>()
    val removeBgResult by viewModel.removeBgDataFlow.collectAsStateWithLifecycle()
    val loadingState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Used as an index into PhotoSizes.getSizes() in several places, so that list must be
    // non-empty and the index must stay inside its bounds.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // Keyed by imagePath so the same File instance is reused across recompositions and also serves
    // as a stable effect key.
    val photoFile = remember(imagePath) { File(imagePath) }

    // Re-run background removal whenever the chosen size changes
    LaunchedEffect(photoFile, selectedIndex) {
        // Changing either key cancels the running effect coroutine and starts a new one. For
        // example, tapping the third size sets the index to 2, and removeBackground is called
        // again with the width and height of getSizes()[2].
        viewModel.removeBackground(
            photoFile,
            PhotoSizes.getSizes()[selectedIndex].sizeWidth,
            PhotoSizes.getSizes()[selectedIndex].sizeHeight
        )
    }

    // Until the view model gives an HD URL, the original file path is shown, and Coil loads it as
    // a local path.
    val displayImageUrl =
        removeBgResult?.resultHdImageUrl ?: imagePath

    // Plain remember, not rememberSaveable, so a recreated activity starts locked again and
    // repeats the unlock check.
    var unlock by remember { mutableStateOf(false) }

    // The observer is tied to this composition and removed in onDispose, so a replaced
    // lifecycleOwner never keeps a stale callback.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && !unlock) {
                viewModel.checkAndRunUnlock(
                    onCancelClick = {
                        runCatching {
                            if (photoFile.exists()) {
                                photoFile.delete()
                            }
                            (context as? IdPhotoPreviewActivity)?.finish()
                        }
                    },
                    onUse = {
                        unlock = true
                    }
                )
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Shown or hidden from the view model's uiStateFlow, which covers the background-removal
    // request.
    showLoadingDialog(loadingState)

    // contentWindowInsets is zero, so insets are applied by hand. The top bar is padded by the
    // status bar height. The bottom bar is 206dp tall with the navigation bar height as inner
    // bottom padding, so the grid's visible area shrinks by that amount. The body returns early
    // while locked, leaving only the bars and the background colour.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            Row(
                modifier = Modifier
                    .padding(top = statusBarHeight)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(color = Color.White)
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The back button only finishes the activity. It does not delete the photo, unlike
                // the cancel path of the unlock check.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .composed {
                            clickable { (context as? IdPhotoPreviewActivity)?.finish() }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_back),
                        contentDescription = StringDecoder.decode("", ""),
                    )
                }
                Text(
                    text = StringDecoder.decode("", ""),
                    color = colorResource(R.color.color_FF333333),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))
                // Save action. It forwards the background-removal result only when an HD URL
                // exists.
                Surface(
                    onClick = onClick@{
                        // Ignores taps that shouldDebounce rejects, so repeated taps can't start
                        // the result activity twice.
                        if (shouldDebounce()) return@onClick
                        // With no HD result yet, a centred toast is shown and the user stays on
                        // this screen.
                        if (removeBgResult?.resultHdImageUrl == null) {
                            Toaster.setGravity(Gravity.CENTER)
                            Toaster.show(StringDecoder.decode("", ""))
                            return@onClick
                        }
                        // The whole result object goes into the bundle under a decoded key.
                        // bundleOf throws IllegalArgumentException if the value's type can't be
                        // stored in a Bundle.
                        val bundle = bundleOf(StringDecoder.decode("", "") to removeBgResult)
                        val intent = Intent(context, IdPhotoEditResultActivity::class.java)
                        intent.putExtras(bundle)
                        // The result screen starts before this activity finishes, so pressing back
                        // from the result does not return to the preview.
                        context.startActivity(intent)
                        (context as? IdPhotoPreviewActivity)?.finish()
                    },
                    modifier = Modifier.padding(end = 8.dp),
                    shape = RoundedCornerShape(50),
                    color = colorResource(R.color.primary)
                ) {
                    Text(
                        text = StringDecoder.decode("", ""),
                        color = Color.White,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 4.dp)
                    )
                }
            }
        },
        bottomBar = {
            val navigationBarHeight =
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            SizeList(
                selectedIndex = selectedIndex,
                photoSizes = PhotoSizes.getSizes(),
                modifier = Modifier
                    .height(206.dp)
                    .padding(bottom = navigationBarHeight),
                onSizeSelected = { selectedIndex = it }
            )
        },
        containerColor = Color(0xFFF1F7FF),
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        if (!unlock) return@Scaffold
        // Fills the space between the bars with a 12dp inset. Both branches below draw the image
        // at displayImageUrl.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Before a result arrives, the original photo fills the box unframed. Afterwards, the
            // ConstraintLayout draws it at the selected size's aspect ratio with a border and two
            // labels.
            if (removeBgResult?.resultHdImageUrl == null) {
                Image(
                    painter = rememberAsyncImagePainter(model = displayImageUrl),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // The extra 48dp padding leaves room around the framed photo, since the labels are
                // anchored inside the frame's edges.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(48.dp),
                ) {
                    // Indexed by selectedIndex, so it must be the same list the SizeList grid was
                    // built from.
                    val photoSizes = PhotoSizes.getSizes()
                    val (image, sizeTag) = createRefs()

                    //照片预览
                    Image(
                        painter = rememberAsyncImagePainter(model = displayImageUrl),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(image) {
                                // Linking top and bottom to the parent centres the image
                                // vertically. The later branches only re-link the top, which
                                // leaves it in place.
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.preferredWrapContent
                                // When sizeDirection() is true, the height fills the parent and
                                // the width is derived from it. For example, a width of 35 and a
                                // height of 45 give the ratio "35:45", so the width is the height
                                // × 35/45.
                                height = if (photoSizes[selectedIndex].sizeDirection()) Dimension.fillToConstraints else Dimension.wrapContent
                                when {
                                    photoSizes[selectedIndex].sizeDirection() -> {
                                        width = Dimension.ratio("${photoSizes[selectedIndex].width}:${photoSizes[selectedIndex].height}")
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                    }

                                    // Otherwise the width is 95% of the parent and the height is
                                    // derived from it. For example, a 300-wide parent gives a
                                    // width of 285, and a 35:45 ratio gives a height of about 366.
                                    photoSizes[selectedIndex].width <= photoSizes[selectedIndex].height -> {
                                        width = Dimension.percent(.95f)
                                        height = Dimension.ratio("${photoSizes[selectedIndex].width}:${photoSizes[selectedIndex].height}")
                                        start.linkTo(parent.start)
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                    }

                                    else -> {
                                        width = Dimension.percent(.95f)
                                        height = Dimension.ratio("${photoSizes[selectedIndex].width}:${photoSizes[selectedIndex].height}")
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                        start.linkTo(parent.start)
                                    }
                                }
                            },
                        contentScale = ContentScale.Fit
                    )

                    //蓝色边框
                    Box(
                        modifier = Modifier
                            .constrainAs(sizeTag) {
                                // Pinned to all four image edges with fillToConstraints, so the
                                // border exactly follows the image bounds at whatever size the
                                // ratio produced. The border is 6dp thick when sizeDirection() is
                                // true and 1dp otherwise.
                                start.linkTo(image.start)
                                end.linkTo(image.end)
                                top.linkTo(image.top)
                                bottom.linkTo(image.bottom)
                                width = Dimension.fillToConstraints
                                height = Dimension.fillToConstraints
                            }
                            .border(
                                width = if (photoSizes[selectedIndex].sizeDirection()) 6.dp else 1.dp,
                                color = colorResource(R.color.primary)
                            ),
                    )

                    //上面信息宽x高
                    Text(
                        text = photoSizes[selectedIndex].getSize(),
                        modifier = Modifier
                            .constrainAs(createRef()) {
                                // The size label sits inside the top of the frame, 12dp down for
                                // sizeDirection() sizes and 6dp otherwise.
                                top.linkTo(
                                    sizeTag.top,
                                    margin = if (photoSizes[selectedIndex].sizeDirection()) 12.dp else 6.dp
                                )
                                // A later start link replaces the start anchor set here while the
                                // end stays on the image. In those branches the label centres
                                // between the new start and the image's end instead of on the
                                // whole image.
                                centerHorizontallyTo(image)
                                when {
                                    photoSizes[selectedIndex].sizeDirection() -> {
                                        start.linkTo(sizeTag.start, margin = 12.dp)
                                    }

                                    (photoSizes[selectedIndex].width > photoSizes[selectedIndex].height) -> {
                                        start.linkTo(sizeTag.start)
                                    }
                                }
                            }
                            .padding(horizontal = 24.dp, vertical = 4.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    )

                    //下面信息厘米
                    Text(
                        text = photoSizes[selectedIndex].widthCm.toString() + "×" + photoSizes[selectedIndex].heightCm.toString() + StringDecoder.decode("", ""),
                        modifier = Modifier
                            .constrainAs(createRef()) {
                                // Mirrors the top label at the bottom of the frame. Its text is
                                // widthCm×heightCm followed by a decoded suffix, and the end
                                // anchor is moved instead of the start.
                                bottom.linkTo(
                                    sizeTag.bottom,
                                    margin = if (photoSizes[selectedIndex].sizeDirection()) 12.dp else 6.dp
                                )
                                centerHorizontallyTo(image)
                                when {
                                    photoSizes[selectedIndex].sizeDirection() -> {
                                        end.linkTo(sizeTag.end, margin = 12.dp)
                                    }

                                    (photoSizes[selectedIndex].width > photoSizes[selectedIndex].height) -> {
                                        end.linkTo(sizeTag.end)
                                    }
                                }
                            }
                            .padding(horizontal = 24.dp, vertical = 4.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * Stateless size picker. The parent owns the selected index, and each tap reports its list
 * position through onSizeSelected.
 */
@Composable
fun SizeList(
    selectedIndex: Int,
    photoSizes: List<PhotoSize>,
    modifier: Modifier = Modifier,
    onSizeSelected: (Int) -> Unit
) {
    // Three fixed columns, so each row holds three sizes with 15dp gaps and 16dp outer padding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // The header spans all three columns, which puts the first size at the start of the next
        // row. itemsIndexed still counts from 0, so indices match photoSizes positions.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text(
                text = StringDecoder.decode("", ""),
                color = colorResource(R.color.color_FF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }

        itemsIndexed(photoSizes) { index, size ->
            val isSelected = index == selectedIndex
            // The selected cell inverts its colours: white text on the primary colour, instead of
            // dark text on white.
            val textColor = if (isSelected) Color.White else colorResource(R.color.color_FF222222)
            val bgColor = if (isSelected) colorResource(R.color.primary) else Color.White

            // The 64dp column gives the button weight 1, so the button takes whatever height the
            // one-line caption leaves.
            Column(
                modifier = Modifier.height(64.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tapping the selected size again leaves the state unchanged, so the
                // background-removal effect does not run again.
                Button(
                    onClick = { onSizeSelected(index) },
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = bgColor),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp)
                ) {
                    Text(
                        text = size.getSize(),
                        fontSize = 14.sp,
                        color = textColor,
                        maxLines = 1
                    )
                }

                // Caption built from the size's describe text and a decoded suffix, clipped to one
                // line.
                Text(
                    text = size.describe + StringDecoder.decode("", ""),
                    color = colorResource(R.color.grey_light),
                    fontSize = 12.sp,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }

    }
}

/*
 * Draws the photo and its frames inside a Box whose drawing is also recorded into one
 * GraphicsLayer. That layer is the only source for both the saved JPEG and the shared bitmap.
 * Three pieces of state control the write: unlock, isLayoutReady and internalSavedPath. The
 * LaunchedEffect writes only when the first two are true and the third is still empty.
 * ExportActionBar, which the other result screens also use, receives the saved-path state and a
 * second button supplied by each screen.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cyroro.app.compose.components.TitleBarWithShare
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.baseFolder
import com.cyroro.gccljsw.utils.ext.createOrExistsDir
import com.cyroro.gccljsw.utils.ext.share
import com.cyroro.gccljsw.vm.AppViewModel
import java.io.File
import kotlinx.coroutines.launch

/**
 * Count result: the photo with a frame round every counted object and the count; behind the unlock gate (not when
 * opened from the history). Once shown, the framed picture is written to the app's folder and the result goes to
 * the history; export moves that picture to the pictures folder, share sends it. Boxes are [left, top, right, bottom]
 * in the photo's pixels.
 */
@Composable
fun showCountResultScreen(srcPath: String, boundingBoxes: List<List<Int>>, fromHistory: Boolean) {
    // Used for the file folder, for finishing CountResultActivity and for sharing; the casts below
    // do nothing if this context is not that activity.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val appVm: AppViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()
    val graphicsLayer = rememberGraphicsLayer()
    // Stays empty until the JPEG is written. The LaunchedEffect treats a non-empty value as
    // "already saved", and the export bar gets this same state object.
    val internalSavedPath = remember { mutableStateOf("") }
    // Starts true when opened from the history, so the resume observer never calls the unlock
    // check and the content shows at once.
    var unlock by remember { mutableStateOf(fromHistory) }
    // Flips to true once the framed Box has a non-zero size, so the layer has something recorded
    // before the effect snapshots it.
    var isLayoutReady by remember { mutableStateOf(false) }
    // Decoded once per srcPath. If decoding fails it is null: the Box falls back to a 1:1 ratio,
    // the canvas stays black and the frames are drawn at scale 1.
    val photo = remember(srcPath) { BitmapFactory.decodeFile(srcPath)?.asImageBitmap() }

    // Keyed on the lifecycle owner, so the observer is added once and re-added only if the owner
    // changes.
    DisposableEffect(lifecycleOwner) {
        // Runs on every ON_RESUME while still locked, so the unlock check is asked again each time
        // the screen comes back to the front. Once unlock is true, later resumes do nothing.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && !unlock) {
                // The first lambda finishes the activity and the second unlocks the content.
                // Unlocking changes a LaunchedEffect key, so the save may then run.
                appVm.checkAndRunUnlock({ (context as? CountResultActivity)?.finish() }) { unlock = true }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer here stops it from outliving this composable and touching state
        // that is gone.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Writes the framed picture once it is laid out, and records the result in the history
    LaunchedEffect(unlock, isLayoutReady) {
        // Both keys must be true and nothing may be saved yet. For example, from the history
        // unlock is already true, the first layout sets isLayoutReady and one write follows. Later
        // key changes hit the non-empty path and return.
        if (!unlock || !isLayoutReady || internalSavedPath.value.isNotEmpty()) return@LaunchedEffect
        runCatching {
            // Creates the app's base folder if it is missing before the file is opened.
            val dir = context.baseFolder.also { it.createOrExistsDir() }
            // The name comes from the view model's prefixed-name builder with a decoded label,
            // plus ".jpg".
            val file = File(dir, appVm.buildPrefixedName(StringDecoder.decode("", "")) + ".jpg")
            // Snapshots the recorded layer (the photo plus frames at screen size, not the photo's
            // original pixels) and writes it as JPEG at quality 95. The stream is closed even if
            // compress throws.
            file.outputStream().use { graphicsLayer.toImageBitmap().asAndroidBitmap().compress(Bitmap.CompressFormat.JPEG, 95, it) }
            // Set only after the write returns. On failure the path stays empty and only the toast
            // is shown.
            internalSavedPath.value = file.absolutePath
            // Results reopened from the history are not saved again, so each count enters the
            // history once.
            if (!fromHistory) appVm.saveCountHistory(srcPath, file.absolutePath, boundingBoxes)
        }.onFailure { appVm.showToast(StringDecoder.decode("", "")) }
    }

    // The content slot draws nothing while locked, but the top and bottom bars are always shown.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TitleBarWithShare(
                title = StringDecoder.decode("", ""),
                onBackClick = { (context as? CountResultActivity)?.finish() },
                onShareClick = {
                    coroutineScope.launch {
                        // Shares a fresh snapshot of the layer, not the saved file. Any error is
                        // swallowed by runCatching.
                        runCatching { graphicsLayer.toImageBitmap().asAndroidBitmap().share(context, StringDecoder.decode("", "")) }
                    }
                }
            )
        },
        bottomBar = {
            ExportActionBar(appVm, context, internalSavedPath) {
                // The screen's second button; its click comes from rememberCloseClick with the
                // current context.
                Text(
                    text = StringDecoder.decode("", ""),
                    modifier = Modifier
                        .size(150.dp, 44.dp)
                        .background(Color(0xFFF7F9FC), RoundedCornerShape(50))
                        .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
                        .rememberCloseClick(true, context),
                    color = colorResource(R.color.color_FF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        },
        containerColor = Color(0xFFF1F7FF)
    ) { innerPadding ->
        if (!unlock) return@Scaffold
        // The inner padding keeps the content clear of the top and bottom bars, and the extra 12dp
        // insets it further.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Shows the number of entries in boundingBoxes; the canvas below draws only the
            // entries with at least four values.
            Text(
                text = "${boundingBoxes.size}",
                color = colorResource(R.color.primary),
                fontSize = 28.sp,
                fontWeight = FontWeight.Medium
            )
            // Full width, with height set by the photo's ratio. A 3000×4000 photo gives 0.75, so a
            // 1080px-wide Box is 1440px tall and the canvas keeps the photo's proportions.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(photo?.let { it.width.toFloat() / it.height } ?: 1f)
                    .onGloballyPositioned { if (it.size.width > 0 && it.size.height > 0) isLayoutReady = true }
                    .drawWithContent {
                        // Records the children (canvas, photo and frames) into graphicsLayer, then
                        // draws that layer on screen. The later snapshot therefore matches exactly
                        // what is shown.
                        graphicsLayer.record { this@drawWithContent.drawContent() }
                        drawLayer(graphicsLayer)
                    }
            ) {
                Canvas(modifier = Modifier.fillMaxSize().background(Color.Black)) {
                    // One factor serves both axes because the Box has the photo's ratio. A 3000px
                    // photo on a 1080px canvas gives 0.36, so box [100, 200, 400, 600] is drawn at
                    // (36, 72) with size 108×144.
                    val scale = photo?.let { size.width / it.width } ?: 1f
                    // Stretches the photo to the canvas size, which matches the ratio used for
                    // scale.
                    photo?.let { drawImage(it, dstSize = IntSize(size.width.toInt(), size.height.toInt())) }
                    // Entries with fewer than four values are skipped, and values beyond the
                    // fourth are ignored. Each frame is a 2dp blue outline.
                    boundingBoxes.filter { it.size >= 4 }.forEach { box ->
                        drawRect(
                            color = Color(0xFF3377FF),
                            topLeft = Offset(box[0] * scale, box[1] * scale),
                            size = Size((box[2] - box[0]) * scale, (box[3] - box[1]) * scale),
                            style = Stroke(width = 2.dp.toPx())
                        )
                    }
                }
            }
        }
    }
}

/** The result screens' bottom bar: export on the left, then the screen's own second button. */
@Composable
internal fun ExportActionBar(
    appVm: AppViewModel,
    context: Context,
    internalSavedPath: MutableState<String>,
    secondButton: @Composable () -> Unit
) {
    // Fixed 84dp bar whose bottom padding equals the navigation bar inset, so the buttons sit
    // above it inside that height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(84.dp)
            .background(Color.White)
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The export button. rememberExportClick gets the same MutableState the screen writes, not
        // a copied string.
        Text(
            text = StringDecoder.decode("", ""),
            modifier = Modifier
                .size(150.dp, 44.dp)
                .background(Color(0xFF3377FF), RoundedCornerShape(50))
                .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
                .rememberExportClick(true, appVm, context, internalSavedPath),
            color = colorResource(R.color.white),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // Placed to the right of export, with 16dp between them and the pair centred.
        secondButton()
    }
}

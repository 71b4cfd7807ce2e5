/*
 * The screen just shows files that already exist: dstPath for the cleaned page and srcPath for the
 * original. It renders nothing, unlike the count screen. The lifecycle observer owns the unlock
 * step and writes the history entry at that moment. Once unlocked, the content shows a zoomable
 * image whose path is chosen by showOriginal. The shared ExportActionBar gets dstPath as its saved
 * path from the start, and its second button here toggles between the two images.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cyroro.app.compose.components.TitleBarWithShare
import com.cyroro.app.compose.components.clickableWithoutRipple
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.model.EraseHistoryData
import com.cyroro.gccljsw.data.model.ResultType
import com.cyroro.gccljsw.utils.ext.share
import com.cyroro.gccljsw.vm.AppViewModel
import image.ZoomableImageWithBadge
import java.io.File
import kotlinx.serialization.json.Json

/**
 * Erase-handwriting result: the cleaned page, with a switch to the original photo; behind the unlock gate (not when
 * opened from the history), after which the pair goes to the history. Export puts the cleaned page into the
 * pictures folder, share sends it.
 */
@Composable
fun showEraseHandwrittenScreen(srcPath: String, dstPath: String, fromHistory: Boolean) {
    // Used for finishing EraseHandwrittenActivity and for sharing; the casts do nothing if this
    // context is not that activity.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val appVm: AppViewModel = viewModel()
    // Already holds the cleaned file's path, so export has a file from the first frame and nothing
    // is written here.
    val internalSavedPath = remember { mutableStateOf(dstPath) }
    // True from the start for history entries, so the observer skips both the unlock check and the
    // history insert.
    var unlock by remember { mutableStateOf(fromHistory) }
    // Flipped by the second button. It only picks which path the image shows and never changes
    // what export or share use.
    var showOriginal by remember { mutableStateOf(false) }

    DisposableEffect(lifecycleOwner) {
        // Fires on each ON_RESUME while locked, so returning to the screen asks for unlock again.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && !unlock) {
                // Finishes the activity when unlock is refused. When it succeeds, the history
                // insert below runs before the content is shown.
                appVm.checkAndRunUnlock({ (context as? EraseHandwrittenActivity)?.finish() }) {
                    // The file name is srcPath's name without its extension ("/a/IMG_1.jpg" gives
                    // "IMG_1"). The JSON keeps both paths, so the entry holds the original as well
                    // as the result.
                    appVm.insertHistoryData(
                        localPath = dstPath,
                        fileName = File(srcPath).nameWithoutExtension,
                        tag = StringDecoder.decode("", ""),
                        resultType = ResultType.ERASE,
                        resultDataJson = Json.encodeToString(EraseHistoryData(srcPath, dstPath))
                    )
                    // Set after the insert, so the content never appears unlocked without its
                    // history entry having been requested.
                    unlock = true
                }
            }
        }
        // Added once per lifecycle owner and removed on dispose, so the observer does not outlive
        // the composable.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // As on the count screen, the bars show while locked and only the content is held back.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TitleBarWithShare(
                title = StringDecoder.decode("", ""),
                onBackClick = { (context as? EraseHandwrittenActivity)?.finish() },
                onShareClick = { runCatching { File(dstPath).share(context, title = StringDecoder.decode("", "")) } }
            )
        },
        bottomBar = {
            ExportActionBar(appVm, context, internalSavedPath) {
                // The second button: a white outlined pill that toggles showOriginal without a
                // ripple.
                Text(
                    text = StringDecoder.decode("", ""),
                    modifier = Modifier
                        .size(150.dp, 44.dp)
                        .background(Color.White, RoundedCornerShape(50))
                        .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(50))
                        .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
                        .clickableWithoutRipple { showOriginal = !showOriginal },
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
        // The inner padding keeps the content off the bars, and the extra 12dp insets it further.
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding).padding(12.dp)) {
            // The weight gives the image box all the column's remaining height.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The path follows showOriginal, so toggling swaps the shown image between the
                // original and the cleaned page.
                ZoomableImageWithBadge(
                    if (showOriginal) srcPath else dstPath,
                    Modifier.matchParentSize(),
                    StringDecoder.decode("", "")
                )
            }
        }
    }
}

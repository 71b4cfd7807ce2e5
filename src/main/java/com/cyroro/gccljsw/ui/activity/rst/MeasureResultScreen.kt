/*
 * Shows one measurement result: the processed image from processedImagePath, with objectHeightCm
 * and a name from viewModel.buildPrefixedName laid over it. Nothing is drawn in the content area
 * until the local unlock flag is true. On every ON_RESUME, a screen not opened from history asks
 * viewModel.checkAndRunUnlock to unlock. Its cancel path deletes the image and closes the
 * activity. Its use path sets the flag and stores a MEASURE history row. The bottom bar runs a
 * save chain (permission, ad, copy to Pictures, toast) and, outside history mode, an exit button.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.os.Environment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import coil3.compose.rememberAsyncImagePainter

import com.cyroro.app.compose.components.TitleBarWithShare
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.model.MeasureHistoryData
import com.cyroro.gccljsw.data.model.ResultType
import com.cyroro.gccljsw.utils.ext.moveToPublicDirWithStatus
import com.cyroro.gccljsw.utils.ext.share
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.vm.AppViewModel

import java.io.File

import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * context is cast with as? wherever it is used, so finish() is silently skipped if this screen is
 * hosted by anything other than MeasureResultActivity.
 */
@Composable
fun MeasureResultScreen(
    objectHeightCm: Int,
    processedImagePath: String,
    fromHistory: Boolean
) {
    val context = LocalContext.current

    // Used as the key of the DisposableEffect below, so a new owner removes the old observer and
    // registers a fresh one.
    val lifecycleOwner = LocalLifecycleOwner.current

    // Fails fast with IllegalStateException when no ViewModelStoreOwner is provided, rather than
    // creating an unscoped AppViewModel.
    val viewModel: AppViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException(StringDecoder.decode("", ""))
    )

    // Remembered without a key, so this File keeps the first processedImagePath for the life of
    // the composition. Both the cancel path and the share and save buttons use this same instance.
    val processedFile = remember { File(processedImagePath) }

    // Coroutines launched here are cancelled when the screen leaves composition, including the
    // history insert started from the unlock callback.
    val scope = rememberCoroutineScope()

    // Held with plain remember, not rememberSaveable, so it starts false again after the activity
    // is recreated. The next ON_RESUME then runs the unlock check again unless fromHistory is set.
    var unlock by remember { mutableStateOf(false) }

    // addObserver delivers catch-up lifecycle events, so if the owner is already resumed,
    // ON_RESUME reaches this observer right after registration and the unlock check runs on first
    // display.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // History entries were unlocked when first saved, so they skip the check and never
                // insert a duplicate history row.
                if (fromHistory) {
                    unlock = true
                    return@LifecycleEventObserver
                }
                // Once unlocked, later resumes do nothing. While still locked, every resume calls
                // checkAndRunUnlock again.
                if (!unlock) {
                    // The cancel callback is wrapped in runCatching, so a failing delete or finish
                    // is swallowed rather than crashing the observer.
                    viewModel.checkAndRunUnlock(onCancelClick = {
                        runCatching {
                            // The exists() check avoids a pointless delete when the file was
                            // already removed.
                            if (processedFile.exists()) processedFile.delete()
                            (context as? MeasureResultActivity)?.finish()
                        }
                    }, onUse = {
                        scope.launch {
                            // The flag is set before the insert, so the image appears at once and
                            // does not wait for the history write.
                            unlock = true
                            // The record holds only the height and the image path. It is stored as
                            // a JSON string through kotlinx.serialization's Json.encodeToString.
                            val data = MeasureHistoryData(objectHeightCm, processedImagePath)
                            // The name is the file name without its extension. For example,
                            // ".../pics/abc123.jpg" gives "abc123".
                            val fileName = processedFile.nameWithoutExtension
                            val tag = StringDecoder.decode("011100111000000101110111011110001010001100010000110101010110001010000101101100010011110110111001000011110001111111110111111000001100", "605883")
                            // Argument order is path, name, tag, type, JSON payload. The type is
                            // fixed to ResultType.MEASURE for this screen.
                            viewModel.insertHistoryData(processedImagePath, fileName, tag, ResultType.MEASURE, Json.encodeToString(data))
                        }
                    })
                }
            }
        }
        // The observer is removed in onDispose, so no callback can touch unlock or the file after
        // the screen is gone.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            val topBarTitle = StringDecoder.decode("110100111011100101101011100000001110101111100010010001010011010001111011101111111010100110101110010010001010011010111001100", "239b09")
            TitleBarWithShare(
                title = topBarTitle,
                onBackClick = {
                    (context as? MeasureResultActivity)?.finish()
                },
                onShareClick = {
                    StringDecoder.decode("101011000110001010101110110011010010110100100011001100001111111111001010000100001100", "5bc92c").trackEvent()
                    processedFile.share(context, title = StringDecoder.decode("100001010110110100100100110011000001111000010110111110000111111001100010010010100110", "7c80a4"))
                }
            )
        },
        bottomBar = {
            val bottomBarModifier = Modifier
                .fillMaxWidth()
                .height(84.dp)
                .background(Color.White)
                .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            Row(
                modifier = bottomBarModifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
            ) {
                // Text comes from StringDecoder at composition time. The same decode style is used
                // for all labels, event names and toasts on this screen.
                val saveToAlbum = StringDecoder.decode("010001010010101111101010010101100110011100011110001001011101100100101100010110100010110011100001110011", "4f7ee9")
                Text(
                    text = saveToAlbum,
                    fontSize = 16.sp,
                    color = colorResource(R.color.white),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .size(150.dp, 44.dp)
                        .background(Color(0xFF3377FF), RoundedCornerShape(50))
                        .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
                        .composed {
                            // The MutableInteractionSource is remembered inside composed, so each
                            // use of this modifier owns its own source. Passing indication = null
                            // means no press ripple is drawn.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // shouldDebounce() drops rapid repeat taps before any event is
                                // tracked or permission is requested.
                                if (shouldDebounce()) return@clickable
                                // The click is tracked before the permission request, so it is
                                // counted even when permission is refused or the ad is not
                                // finished.
                                StringDecoder.decode("010011110001010110111100110110011010010110101111100010111011010111100110110010011010110001", "451f99").trackEvent()
                                // The steps are strictly nested: the ad runs only after permission
                                // is granted, and the copy runs only inside the ad callback.
                                viewModel.requestMediaPermission(context) {
                                    viewModel.showSaveAds {
                                        // The file goes into a subfolder of the public Pictures
                                        // directory. The returned Boolean alone decides which
                                        // toast is shown.
                                        val success = processedFile.moveToPublicDirWithStatus(
                                            context = context,
                                            parentDir = Environment.DIRECTORY_PICTURES,
                                            childDir = StringDecoder.decode("110110111100110101110011110001111110001001010000000100101100011111110011110101000110001111110101110000111011110100010011101100101101010101000110001000100000010010100110010110100111000110010110001000111001010001101110101100110110011010101010110010011110110111110011", "2fce1c")
                                        )
                                        // The same processedFile is used for share and save. If
                                        // the helper removes the source on success, a later share
                                        // on this screen refers to a file that is no longer at the
                                        // original path.
                                        if (success) {
                                            viewModel.showToast(StringDecoder.decode("101101110101110011110010111000101011101011111100011011110101110001001110101111011010110111010111110001000100001001000100011100100101010001111101110101000010011111011110100010000100101101110000010011101010001010101101010010011111011011010101110101111101111", "a2eafa"))
                                        } else {
                                            viewModel.showToast(StringDecoder.decode("100110110010111001010101000111110100010101010101110101010110010111011110110110011000010110110111110101101110100100100010001000010101000101100010100101000110100001101011111010011011101100101111111011101110000010011110011010001110110", "7849b8"))
                                        }
                                    }
                                }
                            }
                        }
                )

                // The exit button is shown only for a fresh result. History entries get just the
                // save button.
                if (!fromHistory) {
                    val safeExit = StringDecoder.decode("011000011100000001011001010111000011010001101011000111110010101010110001111011011111101100101000010111110110010110110010100110010100111010000010", "c2b3e4")
                    Text(
                        text = safeExit,
                        fontSize = 16.sp,
                        color = colorResource(R.color.color_FF333333),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .size(150.dp, 44.dp)
                            .background(Color(0xFFF7F9FC), RoundedCornerShape(50))
                            .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
                            .composed {
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // The same debounce guard as the save button stops double taps
                                    // from tracking the event twice.
                                    if (shouldDebounce()) return@clickable
                                    StringDecoder.decode("001011011101100011100101010011010000010011111110001001101101111010100010000101001011010000001101111000000111110110010110001110010011000010011110110100111000010", "3054e1").trackEvent()
                                    (context as? MeasureResultActivity)?.finish()
                                }
                            }
                    )
                }
            }
        },
        containerColor = Color(0xFFF1F7FF)
    ) { innerPadding ->
        if (unlock) {
            // The prefix is decoded on every recomposition and passed to buildPrefixedName to form
            // the caption under the height.
            val namePrefix = StringDecoder.decode("010011100101101011011011100100011011110010001101001011110101001101111101010110010110100111001010101101110110110111011010000111010110010111110110100110110110110", "aa7660")
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(12.dp)
            ) {
                // Coil loads the image asynchronously from the raw path string. Crop fills the
                // padded box, so edges of non-matching aspect ratios are cut off.
                Image(
                    painter = rememberAsyncImagePainter(processedImagePath),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.matchParentSize()
                )

                // The caption strip is aligned to the bottom of the Box and drawn over the image
                // with a translucent background, so the image stays visible behind it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.color_80000000))
                        .padding(16.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The height is printed as the bare integer, with no unit added by this Text.
                    Text(
                        text = "$objectHeightCm", fontSize = 18.sp,
                        color = Color.White,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center

                    )
                    Text(
                        text = viewModel.buildPrefixedName(namePrefix),
                        fontSize = 12.sp,
                        color = colorResource(R.color.color_FFEEEEEE),
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

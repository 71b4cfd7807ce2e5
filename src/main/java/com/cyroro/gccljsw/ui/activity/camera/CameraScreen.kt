/*
 * Builds the Compose camera screen around a CameraX PreviewView and a CameraViewModel. The view
 * model's state flows drive the top bar toggles, the selected tab, the focus circle, the grid and
 * the loading dialog, and dialogFlow chooses which guide or scene dialog is shown. The PreviewView
 * is created once inside AndroidView and kept in state. The camera is bound to it when it is
 * created and bound again when the selector changes or a scene dialog is confirmed. A startup
 * effect collects one-off events and UI actions, and it applies the initial tab and OCR mode once
 * layout and the preview both exist.
 */
package com.cyroro.gccljsw.ui.activity.camera

import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.CameraBottomBar
import com.cyroro.app.compose.components.CameraTopBar
import com.cyroro.app.compose.components.CameraTypeTabs
import com.cyroro.app.compose.components.CountSceneDialog
import com.cyroro.app.compose.components.ImageCompareDialog
import com.cyroro.app.compose.components.OcrConfirmDialog
import com.cyroro.app.compose.components.OcrSceneDialog
import com.cyroro.app.compose.components.drawDashedLine
import com.cyroro.app.compose.components.drawPositionCircle
import com.cyroro.app.compose.components.showLoadingDialog
import com.cyroro.gccljsw.data.model.CameraType
import com.cyroro.gccljsw.data.model.DialogType
import com.cyroro.gccljsw.vm.CameraViewModel
import home.ImageSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import common.cameraTypes

/**
 * initialTitle seeds the top bar title. initialTabType is set as the camera type at once and
 * selected again once the preview is ready, which is also when ocrType is applied.
 */
@androidx.compose.runtime.Composable
fun CameraScreen(
    initialTitle: String,
    initialTabType: CameraType,
    ocrType: Int = 4
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraVm = viewModel<CameraViewModel>()

    val cameraSelector by cameraVm.cameraSelector.collectAsStateWithLifecycle()
    val focusPoint by cameraVm.focusPoint.collectAsStateWithLifecycle()
    val cameraType by cameraVm.cameraType.collectAsStateWithLifecycle()
    val loadingState by cameraVm.loadingState.collectAsStateWithLifecycle()
    val flashMode by cameraVm.flashMode.collectAsStateWithLifecycle()
    val shutterSound by cameraVm.shutterSound.collectAsStateWithLifecycle()
    val gridLineEnable by cameraVm.gridLineEnable.collectAsStateWithLifecycle()
    val dialogState by cameraVm.dialogFlow.collectAsStateWithLifecycle()

    // Text under the shutter. Scene dialogs set it on confirm, and a tab switch resets it.
    var bottomItemLabel by remember { mutableStateOf(StringDecoder.decode("", "")) }
    // Starts from the parameter and then follows the title of each tab the user picks.
    var topBarTitle by remember { mutableStateOf(initialTitle) }
    // Turns true once the scaffold has a non-zero size and never goes back to false.
    var isLayoutReady by remember { mutableStateOf(false) }
    // Kept as snapshot state so the startup snapshotFlow can wait for it and the rebinding paths
    // can reach the view.
    val previewViewState = remember { mutableStateOf<PreviewView?>(null) }

    // Binds the camera only for the first preview view that gets created
    val onPreviewCreated: (PreviewView) -> Unit = { pv ->
        if (previewViewState.value == null) {
            // Stored before binding, so later rebinds (selector change, dialog confirm) reuse this
            // same view.
            previewViewState.value = pv
            cameraVm.bindCamera(lifecycleOwner, context, pv)
        }
    }

    // Also runs on first composition, when no preview exists yet, so it does nothing then. It
    // rebinds only when cameraSelector later changes.
    LaunchedEffect(cameraSelector) {
        previewViewState.value?.let { pv ->
            cameraVm.bindCamera(lifecycleOwner, context, pv)
        }
    }

    LaunchedEffect(Unit) {
        // Runs in its own child coroutine so event collection goes on alongside the uiEvents loop
        // below.
        launch { cameraVm.eventFlow.collect(CameraEventCollector(context)) }
        // Sets the type immediately so the tabs and bottom bar show the right selection before the
        // preview is ready.
        cameraVm.setCameraType(initialTabType)
        // Launched as a child because the uiEvents collect below never returns while the screen is
        // shown. Anything placed after it would never run.
        launch {
            // 等布局完成、预览视图创建后再应用初始类型和 OCR 模式
            snapshotFlow { isLayoutReady && previewViewState.value != null }.first { it }
            // Runs once, the first time both conditions hold, because first stops collecting after
            // the first true.
            cameraVm.onCameraTypeSelected(initialTabType)
            cameraVm.setOcrMode(ocrType)
        }

        // Suspends for the life of the composition. Each action is handled on the composition's
        // main dispatcher, so Toast and startActivity run on the UI thread.
        cameraVm.uiEvents.collect { action ->
            when (action) {
                is CameraUiAction.ShowToast -> {
                    Toast.makeText(context, action.message, Toast.LENGTH_SHORT).show()
                }

                is CameraUiAction.StartActivity -> {
                    context.startActivity(action.intent)
                }

                is CameraUiAction.ShowDialog -> {
                }
            }
        }
    }

    // Each dialog branch calls resetDialog on both dismiss and confirm. The guide and manual
    // variants of a type share one dialog.
    when (dialogState) {
        DialogType.ERASE_HANDWRITTEN, DialogType.ERASE_GUIDE -> {
            val beforeImage = ImageBitmap.imageResource(R.drawable.img_erase_handwritten_before)
            val afterImage = ImageBitmap.imageResource(R.drawable.img_erase_handwritten_after)
            ImageCompareDialog(
                srcImage = afterImage,
                dstImage = beforeImage,
                descStr = StringDecoder.decode("", ""),
                onDismissRequest = cameraVm::resetDialog,
                onConfirmClick = cameraVm::resetDialog
            )
        }

        DialogType.ID_PHOTO, DialogType.ID_PHOTO_GUIDE -> {
            val beforeImage = ImageBitmap.imageResource(R.drawable.img_id_photo_before)
            val afterImage = ImageBitmap.imageResource(R.drawable.img_id_photo_after)
            ImageCompareDialog(
                srcImage = beforeImage,
                dstImage = afterImage,
                descStr = StringDecoder.decode("", ""),
                onDismissRequest = cameraVm::resetDialog,
                onConfirmClick = cameraVm::resetDialog
            )
        }

        DialogType.COUNT, DialogType.COUNT_GUIDE -> {
            val beforeImage = ImageBitmap.imageResource(R.drawable.img_count_before)
            val afterImage = ImageBitmap.imageResource(R.drawable.img_count_after)
            ImageCompareDialog(
                srcImage = afterImage,
                dstImage = beforeImage,
                descStr = StringDecoder.decode("", ""),
                onDismissRequest = cameraVm::resetDialog,
                onConfirmClick = cameraVm::resetDialog
            )
        }

        DialogType.OCR_TEST, DialogType.OCR_GUIDE -> {
            // Confirming runs OCR on a bundled test image instead of a captured frame.
            OcrConfirmDialog(
                onDismissRequest = cameraVm::resetDialog,
                onConfirmClick = {
                    cameraVm.resetDialog()
                    cameraVm.ocrImage(ImageSource.ResId(R.drawable.img_ocr_test))
                }
            )
        }

        DialogType.NONE -> {
        }

        DialogType.LABEL_SELECT, DialogType.COUNT_HINT -> {
            // Confirming rebinds the camera to the existing preview and shows the chosen label
            // under the shutter.
            CountSceneDialog(
                onDismissRequest = cameraVm::resetDialog,
                onConfirmClick = { label ->
                    cameraVm.resetDialog()
                    previewViewState.value?.let { pv ->
                        cameraVm.bindCamera(lifecycleOwner, context, pv)
                    }
                    bottomItemLabel = label
                }
            )
        }

        DialogType.OCR_TYPE_SELECT, DialogType.OCR_HINT -> {
            // Like the count scene dialog, and it also switches the OCR mode to the selected type
            // before showing its label.
            OcrSceneDialog(
                onDismissRequest = cameraVm::resetDialog,
                onConfirmClick = { selectedOcrType, label ->
                    cameraVm.resetDialog()
                    previewViewState.value?.let { pv ->
                        cameraVm.bindCamera(lifecycleOwner, context, pv)
                    }
                    cameraVm.setOcrMode(selectedOcrType)
                    bottomItemLabel = label
                }
            )
        }
    }
    // Called on every composition, so the loading dialog tracks loadingState directly.
    showLoadingDialog(loadingState)

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                if (coordinates.size.width > 0 && coordinates.size.height > 0) {
                    // Waits for a non-zero size because the first layout pass can report zero. The
                    // startup effect depends on this flag.
                    isLayoutReady = true
                }
            }, containerColor = Color.Black, topBar = {
            CameraTopBar(
                title = topBarTitle,
                showGridLine = gridLineEnable,
                shutterSound = shutterSound,
                flashMode = flashMode,
                onBackClick = {
                    (context as? CameraActivity)?.finish()
                },
                onTipsClick = cameraVm::showHelp,
                onGridLineClick = cameraVm::toggleGridLine,
                onFlashClick = cameraVm::toggleFlash,
                onSoundClick = cameraVm::toggleShutterSound
            )
        }, bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = 24.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
            ) {
                CameraTypeTabs(
                    tabs = cameraTypes,
                    selectedTabType = cameraType
                ) { tabType ->
                    cameraVm.setCameraType(tabType)
                    // The title comes from the tab, so the top bar always names the selected type
                    // after a switch.
                    topBarTitle = tabType.title
                    bottomItemLabel = StringDecoder.decode("", "")
                    // A tab switch sets the OCR mode back to 4, the same value as the ocrType
                    // default, and clears any scene picked earlier.
                    cameraVm.setOcrMode(4)
                    // Called last, after the type, title, label and OCR mode are updated.
                    cameraVm.onCameraTypeSelected(tabType)
                }

                CameraBottomBar(
                    cameraType = cameraType,
                    title = bottomItemLabel,
                    onPhotoAlbumClick = {
                        cameraVm.openAlbum(context)
                    },
                    onMoreClick = {
                        cameraVm.openMore(context)
                    },
                    onPhotographClick = cameraVm::capture,
                    onCameraFlipClick = cameraVm::switchCamera
                )
            }
        }, content = { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center
            ) {
                // The factory runs once per view creation, and onPreviewCreated ignores any view
                // after the first.
                AndroidView(
                    factory = { ctx ->
                        val view = PreviewView(ctx)
                        view.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        onPreviewCreated(view)
                        view
                    }, modifier = Modifier.matchParentSize()
                )

                // A transparent layer over the preview catches taps. It matches the preview's
                // size, so tap offsets are already in the preview's coordinates for focusAt.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .pointerInput(Unit) {
                            detectTapGestures { offset ->
                                previewViewState.value?.let { pv ->
                                    cameraVm.focusAt(pv, offset.x, offset.y)
                                }
                            }
                        }, contentAlignment = Alignment.TopStart
                ) {
                    // The content reads focusPoint again, so the circle is drawn only while a
                    // point exists. It is placed at that point from the top-left corner.
                    AnimatedVisibility(
                        visible = focusPoint != null,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        focusPoint?.let {
                            drawPositionCircle(
                                it,
                                modifier = Modifier.align(Alignment.TopStart)
                            )
                        }
                    }
                }

                // Drawn last so the grid sits above the preview and the tap layer.
                if (gridLineEnable) {
                    drawDashedLine()
                }
            }
        })
}

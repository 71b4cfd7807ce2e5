/*
 * Keeps the camera screen's state in flows and drives CameraX through the injected controllers.
 * bindCamera must run first, because only its successful listener sets imageCapture and
 * cameraControl. Until then capture returns at once, focusAt meters nothing and toggleFlash only
 * changes the mode. Photo paths from the shutter and from the album both end in onPhotoTaken, and
 * failures become toast actions on uiEvents. The dialog methods all go through showDialog, which
 * does nothing here, so they take effect only in a subclass that overrides it. onCleared releases
 * the capture delegate and stops the executor.
 */
package com.cyroro.gccljsw.vm

import android.content.Context
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.LoadState
import app.mime.GlideImageEngine
import camera.CameraController
import camera.DefaultCameraController
import camera.DefaultFlashController
import camera.FlashController
import com.cyroro.gccljsw.data.model.CameraType
import com.cyroro.gccljsw.data.model.DialogType
import com.cyroro.gccljsw.delegate.PhotoCaptureDelegateImpl
import com.cyroro.gccljsw.ui.activity.camera.CameraUiAction
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.base.appContext

/**
 * Camera state of the camera screen (CameraX preview and capture, camera switch, flash, grid, shutter sound, focus,
 * album pick, loading and dialogs). A taken or picked photo's path comes out of [takeSuccessFlow].
 */
open class BaseCameraViewModel(
    private val cameraController: CameraController = DefaultCameraController(),
    private val flashController: FlashController = DefaultFlashController(),
    private val photoCapture: PhotoCaptureDelegateImpl = PhotoCaptureDelegateImpl(),
) : ViewModel() {

    /**
     * Starts at DEFAULT; openMore and showHelp read its current value to pick a dialog.
     */
    private val cameraTypeFlow = MutableStateFlow(CameraType.DEFAULT)
    val cameraType: StateFlow<CameraType> = cameraTypeFlow.asStateFlow()
    private val loadingFlow = MutableStateFlow(LoadState())
    val loadingState: StateFlow<LoadState> = loadingFlow.asStateFlow()
    /**
     * The controller's selector; bindCamera reads its value only at the moment it binds.
     */
    val cameraSelector = cameraController.cameraSelector
    val flashMode: StateFlow<Int> = flashController.flashMode
    val shutterSound: StateFlow<Boolean> = photoCapture.shutterSoundEnabledFlow
    private val gridLineFlow = MutableStateFlow(false)
    val gridLineEnable: StateFlow<Boolean> = gridLineFlow.asStateFlow()
    private val focusPointFlow = MutableStateFlow<Pair<Float, Float>?>(null)
    val focusPoint: StateFlow<Pair<Float, Float>?> = focusPointFlow.asStateFlow()
    /**
     * Buffered, so trySend in showError does not suspend. If the buffer is full the toast is
     * dropped, and each action reaches only one collector.
     */
    private val uiChannel = Channel<CameraUiAction>(Channel.BUFFERED)
    val uiEvents: Flow<CameraUiAction> = uiChannel.receiveAsFlow()
    /**
     * No replay and one extra slot. A path emitted while nobody collects is lost, and with one
     * slow collector a second pending path makes tryEmit return false.
     */
    private val takeSuccess = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /**
     * One thread for capture work; it is shut down in onCleared, after which it takes no new
     * tasks.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * This and cameraControl stay null until bindCamera's listener succeeds; capture, toggleFlash
     * and focusAt check them before use.
     */
    private var imageCapture: ImageCapture? = null
    private var cameraControl: CameraControl? = null

    fun takeSuccessFlow(): SharedFlow<String> = takeSuccess.asSharedFlow()

    /** A photo was taken or picked: it goes the way of the current mode. */
    fun onPhotoTaken(path: String) {
        takeSuccess.tryEmit(path)
    }

    fun cameraTypeState(): StateFlow<CameraType> = cameraType

    /**
     * Returns the mutable flow itself, so callers can set the loading state directly.
     */
    fun loadState(): MutableStateFlow<LoadState> = loadingFlow

    fun showError(message: String) {
        uiChannel.trySend(CameraUiAction.ShowToast(message))
    }

    /**
     * The current time in milliseconds as text, so a time of 1234 ms gives "1234". Two calls in
     * the same millisecond give the same suffix.
     */
    fun fileNameSuffix(): String = System.currentTimeMillis().toString()

    /** Shows a dialog of the screen; the camera view model keeps the dialog state. */
    protected open fun showDialog(type: DialogType) {}

    /**
     * getInstance returns a future, and the listener runs on the main thread once the provider is
     * ready. Any exception inside, including one from get or from binding, is shown as a toast
     * with its message, or with an empty one.
     */
    fun bindCamera(lifecycleOwner: LifecycleOwner, context: Context, previewView: PreviewView) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            runCatching {
                val provider = future.get()
                val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
                // The capture use case starts with the current flash mode, and applyFlash then
                // gets both the capture and the camera control.
                val capture = ImageCapture.Builder().setFlashMode(flashMode.value).build()
                // Unbinds every use case first, so this preview and capture pair is the only one
                // bound to the lifecycle.
                provider.unbindAll()
                val camera = provider.bindToLifecycle(lifecycleOwner, cameraSelector.value, preview, capture)
                (cameraController as? DefaultCameraController)?.setCamera(camera)
                // The capture delegate is initialized again on each successful bind.
                photoCapture.initialize(context)
                // Stored only after binding succeeds, so a failed bind leaves these fields as they
                // were.
                imageCapture = capture
                cameraControl = camera.cameraControl
                flashController.applyFlash(capture, cameraControl)
            }.onFailure { showError(it.message.orEmpty()) }
        }, ContextCompat.getMainExecutor(context))
    }

    fun setCameraType(type: CameraType) {
        cameraTypeFlow.value = type
    }

    /**
     * Changes only the controller's selection; bindCamera reads the selector when it binds.
     */
    fun switchCamera() = cameraController.toggleCamera()

    fun toggleGridLine() = gridLineFlow.update { !it }

    fun toggleFlash() {
        // The mode changes even when no camera is bound. It reaches the capture use case now if
        // one exists, and otherwise through the next bindCamera.
        flashController.toggleFlashMode()
        imageCapture?.let { flashController.applyFlash(it, cameraControl) }
    }

    fun toggleShutterSound() = photoCapture.toggleShutterSound()

    /** Picks one image from the album; it goes the way of a taken photo. */
    fun openAlbum(context: Context) {
        // Opens the gallery for images only, with single selection and no camera tile, loading
        // thumbnails with Glide.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDisplayCamera(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the first result is used; a null realPath or an empty list sends
                    // nothing.
                    result.firstOrNull()?.realPath?.let { onPhotoTaken(it) }
                }

                // Cancelling sends neither a path nor an error.
                override fun onCancel() {}
            })
    }

    /** The "more" item of the bottom bar: the scene picker of the count and OCR modes. */
    fun openMore(context: Context) {
        // Only COUNT and OCR have a scene picker; every other mode does nothing.
        when (cameraType.value) {
            CameraType.COUNT -> showLabelDialog()
            CameraType.OCR -> showDialog(DialogType.OCR_TYPE_SELECT)
            else -> {}
        }
    }

    fun showLabelDialog() = showDialog(DialogType.LABEL_SELECT)

    fun showTestDialog() = showDialog(DialogType.OCR_TEST)

    /**
     * Modes without a guide still call showDialog, passing DialogType.NONE.
     */
    fun showHelp() = showDialog(
        when (cameraType.value) {
            CameraType.COUNT -> DialogType.COUNT_GUIDE
            CameraType.OCR -> DialogType.OCR_GUIDE
            CameraType.ID_PHOTO -> DialogType.ID_PHOTO_GUIDE
            CameraType.ERASE_HANDWRITING -> DialogType.ERASE_GUIDE
            else -> DialogType.NONE
        }
    )

    /** Tap to focus: meters at the tapped point and shows the focus ring there for a second. */
    fun focusAt(previewView: PreviewView, x: Float, y: Float) {
        // Turns the tap position in view pixels into a metering point for the preview.
        val point = previewView.meteringPointFactory.createPoint(x, y)
        // With no camera bound yet, cameraControl is null, so nothing is metered but the ring
        // still shows.
        cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        focusPointFlow.value = x to y
        // Clears the ring after 1000 ms. The job runs in viewModelScope, so it is cancelled if the
        // view model is cleared first.
        viewModelScope.launch {
            delay(1000)
            focusPointFlow.value = null
        }
    }

    fun capture() {
        // Does nothing until bindCamera has succeeded.
        val capture = imageCapture ?: return
        viewModelScope.launch {
            // Uses the application context rather than an activity one. A result with a null uri
            // or a null path sends nothing, and a failure becomes a toast.
            photoCapture.takePhoto(appContext, capture, executor, { uri ->
                uri?.path?.let { onPhotoTaken(it) }
            }, { showError(it.message.orEmpty()) })
        }
    }

    /**
     * Same as capture.
     */
    fun performAction() = capture()

    override fun onCleared() {
        super.onCleared()
        // The delegate is released before the executor stops. shutdown lets queued capture tasks
        // finish but accepts no new ones.
        photoCapture.release()
        executor.shutdown()
    }
}

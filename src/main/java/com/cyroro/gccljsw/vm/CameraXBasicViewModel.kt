/*
 * Drives a CameraX preview and still capture, exposing preview surface requests through a
 * StateFlow and handing camera selection, flash mode and photo saving to injected delegates.
 * bindToCamera must run first: it obtains the camera provider, prepares the photo delegate, binds
 * preview plus a fresh ImageCapture, then suspends until cancelled and unbinds. switchCamera and
 * toggleFlashMode rebind or reapply settings on that provider. Taps become focus actions through a
 * metering factory rebuilt on each surface request.
 */
package com.cyroro.gccljsw.vm

import android.content.Context
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import camera.CameraController
import camera.DefaultCameraController
import camera.DefaultFlashController
import camera.FlashController
import camera.PhotoCapture
import com.cyroro.gccljsw.delegate.PhotoCaptureDelegateImpl
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService

class CameraXBasicViewModel(
    private val cameraController: CameraController = DefaultCameraController(),
    private val flashController: FlashController = DefaultFlashController(),
    private val photoCapture: PhotoCapture = PhotoCaptureDelegateImpl(),
) : AppViewModel(),
    CameraController by cameraController,
    FlashController by flashController,
    PhotoCapture by photoCapture {

    /**
     * Holds the latest surface request from the preview; null until the preview first asks for a
     * surface.
     */
    private val _surfaceRequests = MutableStateFlow<SurfaceRequest?>(null)
    /**
     * Stays null until a surface request arrives, and while it is null taps are ignored.
     */
    private var meteringPointFactory: SurfaceOrientedMeteringPointFactory? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraControl: CameraControl? = null
    /**
     * Replaced on every bind and uninitialized before the first one, which takePhoto and
     * toggleFlashMode check before touching it.
     */
    private lateinit var imageCapture: ImageCapture

    val surfaceRequests: StateFlow<SurfaceRequest?> = _surfaceRequests.asStateFlow()

    val preview = Preview.Builder().build().apply {
        setSurfaceProvider { newSurfaceRequest ->
            _surfaceRequests.value = newSurfaceRequest
            val resolution = newSurfaceRequest.resolution
            // Rebuilt on each request so metering points match the current surface size, e.g. a
            // 1920x1080 request gives a factory of 1920f by 1080f.
            meteringPointFactory = SurfaceOrientedMeteringPointFactory(
                resolution.width.toFloat(),
                resolution.height.toFloat(),
            )
        }
    }

    private fun bindCamera(
        lifecycleOwner: LifecycleOwner,
    ) {
        // Unbinds earlier use cases so a rebind after switching lenses starts clean; returns
        // without binding when bindToCamera has not set the provider yet.
        cameraProvider?.unbindAll()
        val provider = cameraProvider ?: return

        // A new ImageCapture per bind picks up the flash mode current at that moment.
        imageCapture = createImageCapture()

        val useCaseGroup = UseCaseGroup.Builder()
            .addUseCase(preview)
            .addUseCase(imageCapture)
            .build()

        // Preview and capture are bound as one group to the lens currently chosen by
        // cameraSelector.
        val camera = provider.bindToLifecycle(
            lifecycleOwner = lifecycleOwner,
            cameraSelector = cameraSelector.value,
            useCaseGroup = useCaseGroup,
        )

        (cameraController as? DefaultCameraController)?.setCamera(camera)

        // Kept so focus and flash calls reach the newly bound camera, then the current flash mode
        // is pushed onto it.
        cameraControl = camera.cameraControl
        applyFlash(imageCapture, cameraControl)
    }


    /**
     * Binds the camera and keeps it bound until the calling coroutine is cancelled.
     */
    suspend fun bindToCamera(appContext: Context, lifecycleOwner: LifecycleOwner) {
        cameraProvider = ProcessCameraProvider.awaitInstance(appContext)
        (photoCapture as? PhotoCaptureDelegateImpl)?.initialize(appContext)
        bindCamera(lifecycleOwner)
        try {
            // Suspends here; the finally block unbinds once the caller's coroutine is cancelled.
            awaitCancellation()
        } finally {
            unbindCamera()
        }
    }

    private fun unbindCamera() {
        cameraProvider?.unbindAll()
        // Clearing the control turns later focus requests into no-ops, while imageCapture keeps
        // its last value.
        cameraControl = null
        (photoCapture as? PhotoCaptureDelegateImpl)?.release()
    }

    fun switchCamera(lifecycleOwner: LifecycleOwner) {
        // The selector is toggled first so the rebind below uses the other lens.
        cameraController.toggleCamera()
        viewModelScope.launch {
            bindCamera(lifecycleOwner)
        }
    }

    /**
     * Switches the flash mode and applies it to the current capture use case.
     */
    override fun toggleFlashMode(): Int {
        val newMode = flashController.toggleFlashMode()
        // 相机尚未绑定时，新模式在 bindCamera 创建 imageCapture 时生效
        if (::imageCapture.isInitialized) flashController.applyFlash(imageCapture, cameraControl)
        return newMode
    }


    /**
     * Does nothing when no surface has been requested yet or no camera is bound.
     */
    fun startFocusAndMetering(coordinates: Offset) {
        val point = meteringPointFactory
            ?.createPoint(
                coordinates.x, coordinates.y
            )
        if (point != null) {
            val action =
                FocusMeteringAction.Builder(point).build()
            cameraControl?.startFocusAndMetering(action)
        }
    }

    private fun createImageCapture(): ImageCapture =
        ImageCapture.Builder()
            .setFlashMode(flashController.flashMode.value)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()

    fun takePhoto(
        context: Context,
        executor: ExecutorService,
        onImageCaptured: (android.net.Uri?) -> Unit,
        onError: (ImageCaptureException) -> Unit = {},
    ) {
        if (!::imageCapture.isInitialized) return // 相机尚未绑定，忽略本次拍照
        // The capture runs on viewModelScope, so it outlives the caller's composition but not the
        // view model.
        viewModelScope.launch {
            photoCapture.takePhoto(
                context = context,
                imageCapture = imageCapture,
                executor = executor,
                onSuccess = onImageCaptured,
                onError = onError,
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unbinding here too covers the view model being cleared while a camera is still bound.
        unbindCamera()
    }

}

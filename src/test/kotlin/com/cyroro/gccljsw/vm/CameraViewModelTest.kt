/*
 * Drives CameraViewModel and CameraXBasicViewModel against a MockWebServer whose answers are
 * wrapped in the envelope the network layer reads, with the payload encoded by ZJEncrypt. Each
 * test sets a camera type or calls ocrImage, then waits through the first helper, which subscribes
 * before the action and spins the main looper until an item arrives. The events show each answer
 * turned into navigation: OCR keywords, bounding boxes re-serialised as JSON, Base64 bytes written
 * to a file, or no request at all for ID photos.
 */
package com.cyroro.gccljsw.vm

import android.app.Application
import android.os.Looper
import android.util.Base64
import androidx.camera.core.ImageCapture
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.data.model.CameraType
import com.cyroro.gccljsw.ui.activity.camera.CameraUiAction
import com.daldero.library.net.encrypt.ZJEncrypt
import home.ImageSource
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.NetworkConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    private lateinit var vm: CameraViewModel
    private lateinit var photo: File

    @Before
    fun setUp() {
        server.start()
        NetworkConfig.init(app, server.url("/api/").toString())
        vm = CameraViewModel()
        // The name shot.jpg is what makes the OCR event's fileName come out as shot, without the
        // extension.
        photo = File(app.cacheDir, "shot.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds the server envelope: code defaults to 200, and the JSON payload goes encoded into
     * encryptData, so the view model's decoding path runs just as it would on a real answer.
     */
    private fun answer(json: String, code: Int = 200) = server.enqueue(
        MockResponse().setBody("""{"code":$code,"message":"m","encryptData":"${ZJEncrypt.ZJ_encode_synced(app, json)}"}""")
    )

    /** Collects the first item of [flow] while [action] runs, turning the main looper until it comes. */
    private fun <T> first(flow: Flow<T>, action: () -> Unit): T {
        var value: T? = null
        // The collector starts before action runs, so an item emitted while action runs already
        // has a subscriber.
        val job = vm.viewModelScope.launch { value = flow.first() }
        action()
        val end = System.currentTimeMillis() + 10_000
        // Idling the main looper runs work posted by viewModelScope, and the short sleep lets the
        // HTTP call progress on its own thread; the loop gives up after ten seconds.
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        job.cancel()
        return value ?: throw AssertionError("nothing came")
    }

    @Test
    fun ocrAnswerOpensTheOcrResultWithThePhotoAndItsResults() {
        answer("""{"data":[{"score":0.9,"keyword":"cat"},{"score":0.5,"keyword":"dog"}]}""")
        val event = first(vm.eventFlow) { vm.ocrImage(ImageSource.FilePath(photo.path)) } as CameraViewModel.UiEvent.ToOcrImage
        assertEquals(photo.path, event.srcPath)
        assertEquals("shot", event.fileName)
        assertEquals(listOf("cat", "dog"), event.ocrData.map { it.keyword })
        assertEquals(1, server.requestCount)
    }

    @Test
    fun countPhotoSendsTheBoxesAsJson() {
        answer("""{"data":{"boundingBoxes":[[1,2,30,40],[5,6,7,8]]}}""")
        vm.setCameraType(CameraType.COUNT)
        val event = first(vm.eventFlow) { vm.onPhotoTaken(photo.path) }
        // The two boxes come back as one compact JSON string, with the photo path kept beside
        // them.
        assertEquals(CameraViewModel.UiEvent.ToCount(photo.path, "[[1,2,30,40],[5,6,7,8]]"), event)
    }

    @Test
    fun eraseAnswerIsWrittenToAFileBesideTheSource() {
        val cleaned = byteArrayOf(9, 8, 7, 6)
        // NO_WRAP keeps the Base64 text free of line breaks so it fits inside the JSON string.
        answer("""{"data":"${Base64.encodeToString(cleaned, Base64.NO_WRAP)}"}""")
        vm.setCameraType(CameraType.ERASE_HANDWRITING)
        val event = first(vm.eventFlow) { vm.onPhotoTaken(photo.path) } as CameraViewModel.UiEvent.ToErasureHandwriting
        assertEquals(photo.path, event.srcPath)
        assertArrayEquals(cleaned, File(event.dstPath).readBytes())
    }

    @Test
    fun idPhotoGoesStraightToThePreviewWithoutARequest() {
        vm.setCameraType(CameraType.ID_PHOTO)
        val event = first(vm.eventFlow) { vm.onPhotoTaken(photo.path) }
        assertEquals(CameraViewModel.UiEvent.ToIdPhoto(photo.path), event)
        // No answer was queued, and a request count of zero shows the ID photo path never calls
        // the server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun serverErrorShowsAToastAndEndsTheLoading() {
        answer("{}", code = 500)
        // Failures arrive through uiEvents rather than eventFlow, so that is the flow awaited
        // here.
        val action = first(vm.uiEvents) { vm.ocrImage(ImageSource.FilePath(photo.path)) }
        assertEquals(true, action is CameraUiAction.ShowToast)
        assertEquals(false, vm.loadingState.value.isVisible)
    }

    @Test
    fun flashTogglesBeforeTheCameraIsBound() {
        useInMemoryDatabase()
        val camera = CameraXBasicViewModel()
        // toggleFlashMode returns the new mode, and flashMode must agree with it even though no
        // camera is bound.
        assertEquals(ImageCapture.FLASH_MODE_AUTO, camera.toggleFlashMode())
        assertEquals(ImageCapture.FLASH_MODE_AUTO, camera.flashMode.value)
    }

    @Test
    fun shutterBeforeTheCameraIsBoundDoesNotCrash() {
        useInMemoryDatabase()
        // a coroutine's uncaught failure goes to the thread's handler, which ends the app on a device
        val crashes = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // The handler collects failures instead of letting them end the run; finally restores the
        // original so later tests keep it even if takePhoto throws.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            CameraXBasicViewModel().takePhoto(app, Executors.newSingleThreadExecutor(), {})
            // Idling runs any coroutine takePhoto posted to the main looper on this thread, while
            // the collecting handler is still in place.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}

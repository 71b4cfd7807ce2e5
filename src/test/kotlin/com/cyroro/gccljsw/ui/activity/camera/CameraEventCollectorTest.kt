/*
 * Covers the camera screen's event side. Composing CameraScreen in OCR mode with no saved tags
 * must raise the OCR guide in CameraViewModel once layout settles. CameraEventCollector must turn
 * each navigation UiEvent into a start of its result activity, with the event's data in the
 * extras. The view model is fetched from the rule's activity, the same owner the composable's view
 * model comes from.
 */
package com.cyroro.gccljsw.ui.activity.camera

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.data.model.CameraType
import com.cyroro.gccljsw.data.model.DialogType
import com.cyroro.gccljsw.data.bean.OcrResultData
import com.cyroro.gccljsw.ui.activity.rst.CountResultActivity
import com.cyroro.gccljsw.ui.activity.rst.EraseHandwrittenActivity
import com.cyroro.gccljsw.ui.activity.rst.IdPhotoPreviewActivity
import com.cyroro.gccljsw.ui.activity.rst.OcrResultActivity
import com.cyroro.gccljsw.vm.CameraViewModel
import com.cyroro.gccljsw.vm.CameraViewModel.UiEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraEventCollectorTest {
    /**
     * The rule hosts content in a real ComponentActivity, which also serves as the view-model
     * store.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aFirstVisitToTheOpeningModeShowsItsGuideOnceLaidOut() {
        // Clearing the tags makes this the first visit, the condition for the guide.
        AppMmKv.tags = null
        rule.setContent { CameraScreen("OCR", CameraType.OCR, 2) }
        // Lets composition, layout and their effects run before the dialog state is read.
        rule.waitForIdle()
        assertEquals(DialogType.OCR_GUIDE, ViewModelProvider(rule.activity)[CameraViewModel::class.java].dialogFlow.value)
    }

    @Test
    fun eachViewModelEventOpensItsResultScreenWithTheResult() = runBlocking {
        // The collector gets a plain resumed activity, and the starts it makes are read from that
        // activity's shadow.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val collector = CameraEventCollector(activity)
        // One OCR child with mostly null fields; it is later compared by equality after being read
        // back from the extras.
        val ocr = OcrResultData.OcrChildData(0.9, null, "n", "cat", null)
        val events = listOf(
            UiEvent.ToCount("/a.jpg", "[[1,2,3,4]]") to CountResultActivity::class.java,
            UiEvent.ToOcrImage("/b.jpg", "b", listOf(ocr)) to OcrResultActivity::class.java,
            UiEvent.ToIdPhoto("/c.jpg") to IdPhotoPreviewActivity::class.java,
            UiEvent.ToErasureHandwriting("/d.jpg", "/e.jpg") to EraseHandwrittenActivity::class.java,
        )
        // Each emit is awaited inside runBlocking, so the start has happened before the queue is
        // read. Each read removes its intent, so the next pass sees only its own.
        for ((event, screen) in events) {
            collector.emit(event)
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component?.className)
            // The extra keys are hidden strings (all empty here), so the last value put is the one kept
            val extras = started.extras!!
            when (event) {
                is UiEvent.ToCount -> assertEquals(event.boundingBoxesJsonStr, extras.getString(""))
                is UiEvent.ToOcrImage -> assertEquals(arrayListOf(ocr), extras.getParcelableArrayList("", OcrResultData.OcrChildData::class.java))
                is UiEvent.ToIdPhoto -> assertEquals(event.srcPath, extras.getString(""))
                is UiEvent.ToErasureHandwriting -> assertEquals(event.dstPath, extras.getString(""))
            }
        }
    }
}

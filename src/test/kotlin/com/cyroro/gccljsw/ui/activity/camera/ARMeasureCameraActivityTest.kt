/*
 * Runs ARMeasureCameraActivity with the AR engine absent and follows the install prompt. The first
 * resume starts ConnectAppMarketActivity. A later resume with the engine still missing finishes
 * the screen without a second prompt. A cancel from the prompt also finishes it. The prompt's
 * result is carried back by hand from the market activity's shadow to the camera activity.
 */
package com.cyroro.gccljsw.ui.activity.camera

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import android.view.View
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.ar.ConnectAppMarketActivity
import com.huawei.hiar.exceptions.ARUnavailableServiceNotInstalledException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AR measure screen on a device without the AR engine: it opens the install prompt and starts no session. */
@RunWith(RobolectricTestRunner::class)
class ARMeasureCameraActivityTest {
    @Test
    fun withoutTheArEngineTheInstallPromptOpens() {
        // setup runs the lifecycle through resume, and the prompt has been started by the time it
        // returns.
        Robolectric.buildActivity(ARMeasureCameraActivity::class.java).setup()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(ConnectAppMarketActivity::class.java.name, started.component?.className)
    }

    @Test
    fun stillWithoutTheEngineOnReturnTheScreenClosesWithoutPromptingAgain() {
        val controller = Robolectric.buildActivity(ARMeasureCameraActivity::class.java).setup()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // Reading drains the first prompt from the queue, so the null check below sees only starts
        // made after the second resume.
        app.nextStartedActivity // the first prompt
        // Pause then resume repeats the engine check, as on returning from the prompt.
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun cancelOnTheInstallPromptClosesTheScreen() {
        val activity = Robolectric.buildActivity(ARMeasureCameraActivity::class.java).setup().get()
        // Called directly with the not-installed exception, which starts the prompt for a result.
        activity.handleArException(ARUnavailableServiceNotInstalledException())
        // The for-result record carries the request code, and its intent builds the prompt the way
        // the system would.
        val prompt = shadowOf(activity).nextStartedActivityForResult
        val market = Robolectric.buildActivity(ConnectAppMarketActivity::class.java, prompt.intent).setup().get()
        market.findViewById<View>(R.id.btn_cancel)!!.performClick()
        // Delivers the prompt's result code and intent back to the camera activity as the result
        // of the matching request, completing the round trip.
        shadowOf(activity).receiveResult(prompt.intent, shadowOf(market).resultCode, shadowOf(market).resultIntent)
        assertTrue(activity.isFinishing)
    }
}

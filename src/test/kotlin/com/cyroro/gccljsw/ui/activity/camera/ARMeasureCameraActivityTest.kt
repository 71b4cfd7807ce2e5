package com.cyroro.gccljsw.ui.activity.camera

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.cyroro.gccljsw.ar.ConnectAppMarketActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AR measure screen (J14) on a device without the AR engine: it opens the install prompt and starts no session. */
@RunWith(RobolectricTestRunner::class)
class ARMeasureCameraActivityTest {
    @Test
    fun withoutTheArEngineTheInstallPromptOpens() {
        Robolectric.buildActivity(ARMeasureCameraActivity::class.java).setup()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(ConnectAppMarketActivity::class.java.name, started.component?.className)
    }
}

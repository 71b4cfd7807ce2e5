/*
 * Robolectric test that drives measureAction from a bare, set-up ComponentActivity and reads the
 * started screen from its shadow.
 */
package app.home

import androidx.activity.ComponentActivity
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.ui.activity.camera.MeasureCameraActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home page's measure entry: with no AR engine on the device it opens the camera-and-tilt measure. */
@RunWith(RobolectricTestRunner::class)
class MeasureActionTest {
    @Test
    fun withoutTheArEngineTheCameraMeasureScreenOpens() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // the camera permission the action asks for (its name is a hidden string) is already granted
        shadowOf(activity.application).grantPermissions(StringDecoder.decode("", ""))
        // With the permission already granted, the action goes on to start a screen; if no screen
        // is started, the next line fails on a null.
        measureAction(activity)
        assertEquals(MeasureCameraActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}

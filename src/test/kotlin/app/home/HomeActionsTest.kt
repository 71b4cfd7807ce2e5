/*
 * Robolectric checks that settings rows and both QR-generate entries start the expected
 * activities.
 */
package app.home

import androidx.appcompat.app.AppCompatActivity
import com.cyroro.gccljsw.ui.activity.qrcode.QRCodeGenerateHomeActivity
import com.cyroro.gccljsw.ui.activity.settings.AboutActivity
import com.cyroro.gccljsw.ui.activity.settings.PersonalizedAdvertisingActivity
import com.cyroro.gccljsw.ui.activity.settings.SubscriptionDescActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActionsTest {
    /**
     * Runs the action on a fresh, fully set-up host activity and returns the class name of the
     * first activity it started, or null if none, then destroys the host.
     */
    private fun startedBy(action: (AppCompatActivity) -> Unit): String? {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        action(controller.get())
        val started = shadowOf(controller.get()).nextStartedActivity?.component?.className
        controller.destroy()
        return started
    }

    @Test
    fun settingsRowsOpenTheirPages() {
        assertEquals(SubscriptionDescActivity::class.java.name, startedBy { SettingItem.SubscriptionItem.performAction(it) })
        assertEquals(PersonalizedAdvertisingActivity::class.java.name, startedBy { SettingItem.AdPersonalizationItem.performAction(it) })
        assertEquals(AboutActivity::class.java.name, startedBy { SettingItem.AboutItem.performAction(it) })
        // The settings list must have exactly eight rows.
        assertEquals(8, items().size)
    }

    @Test
    fun qrGenerateEntriesOpenTheGeneratePage() {
        // Index 5 in both featureItems and descItems must be the QR-generate entry, so reordering
        // either list breaks this test.
        assertEquals(QRCodeGenerateHomeActivity::class.java.name, startedBy { featureItems[5].onClick(it) })
        assertEquals(QRCodeGenerateHomeActivity::class.java.name, startedBy { descItems[5].onClick(it) })
    }
}

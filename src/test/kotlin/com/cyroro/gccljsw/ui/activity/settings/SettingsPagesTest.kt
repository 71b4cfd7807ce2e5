/*
 * Checks that PersonalizedAdvertisingActivity's ad switch state outlives the activity. The switch
 * is turned off in one instance and read back as off in a new one. It is then turned on, which
 * must set AdSettings.isPersonalizedAdsEnabled.
 */
package com.cyroro.gccljsw.ui.activity.settings

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    @Test
    fun adPersonalisationSwitchKeepsItsState() {
        val first = Robolectric.buildActivity(PersonalizedAdvertisingActivity::class.java).setup()
        // setChecked notifies the switch's change listener just as a tap would, so the stored
        // value follows it.
        first.get().binding.switchAdSetting.isChecked = false
        first.destroy()
        val again = Robolectric.buildActivity(PersonalizedAdvertisingActivity::class.java).setup()
        assertFalse(again.get().binding.switchAdSetting.isChecked)
        again.get().binding.switchAdSetting.isChecked = true
        assertTrue(PersonalizedAdvertisingActivity.AdSettings.isPersonalizedAdsEnabled)
        again.destroy()
    }
}

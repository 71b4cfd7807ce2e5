/*
 * Tests the gate in AppViewModel.checkAndRunUnlock and the buttons of AdsUnlockDialog. Each gate
 * case stores a ConfigBean in AppMmKv.configState before the check, then looks at whether the
 * action ran or MeasureVipActivity was started. The dialog case clicks views by id and checks
 * which of its two callbacks fired.
 */
package com.cyroro.gccljsw.vm

import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.db.ARDatabase
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.ui.activity.vip.MeasureVipActivity
import com.cyroro.gccljsw.ui.dialog.AdsUnlockDialog
import com.cyroro.gccljsw.utils.ext.showXPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnlockGateTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private var used = false

    @Before
    fun setUp() {
        useInMemoryDatabase()
        // The field initialiser has already built the activity, so clearing here leaves the list
        // empty as each test begins.
        forgetActivities()
    }

    @After
    fun tearDown() = forgetActivities()

    /** UtilCode keeps the activities it found for getTopActivity across tests: start and leave with none. */
    private fun forgetActivities() = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").run {
        // INSTANCE is a static field, hence get(null); its mActivityList is reached the same way
        // and emptied.
        val lifecycle = getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
        (getDeclaredField("mActivityList").apply { isAccessible = true }.get(lifecycle) as MutableList<*>).clear()
    }

    private fun unlock(config: ConfigBean) {
        AppMmKv.configState.value = config
        AppViewModel().checkAndRunUnlock { used = true }
    }

    /**
     * Null when nothing was started since the last read, because nextStartedActivity removes what
     * it returns.
     */
    private fun startedPage() = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun vipOnlyUnlockOpensTheVipPageForANonVipUser() {
        // With isEnabledVip and featureUnlockControl at 1 but vipIsValid unset, the action must
        // not run and the VIP page must open.
        unlock(ConfigBean(isEnabledVip = 1, featureUnlockControl = 1))
        assertFalse(used)
        assertEquals(MeasureVipActivity::class.java.name, startedPage())
    }

    @Test
    fun aVipUserRunsTheAction() {
        unlock(ConfigBean(isEnabledVip = 1, vipIsValid = 1, featureUnlockControl = 1))
        assertTrue(used)
        assertNull(startedPage())
    }

    @Test
    fun unlockChoiceOpensTheVipPageOrCancels() {
        var cancelled = false
        var ads = false
        val dialog = activity.showXPopup(AdsUnlockDialog(activity, { cancelled = true }) { ads = true },
            navigationBarColor = Color.BLACK, shadowBgColor = Color.TRANSPARENT)
        // The VIP button starts the VIP page and fires neither the cancel callback nor the
        // trailing ads one.
        dialog.popupImplView.findViewById<View>(R.id.btn_unlock_vip)!!.performClick()
        assertEquals(MeasureVipActivity::class.java.name, startedPage())
        assertFalse(ads || cancelled)

        val again = activity.showXPopup(AdsUnlockDialog(activity, { cancelled = true }) { ads = true },
            navigationBarColor = Color.BLACK, shadowBgColor = Color.TRANSPARENT)
        again.popupImplView.findViewById<View>(R.id.iv_camera_close)!!.performClick()
        assertTrue(cancelled)
        assertFalse(ads)
        // A null parent shows the close button also dismissed the popup.
        assertNull(again.parent)
    }
}

/** The database's file name is a hidden string (empty here), so the view models get an in-memory one. */
internal fun useInMemoryDatabase() = ARDatabase::class.java.getDeclaredField("INSTANCE").run {
    // The static INSTANCE is swapped by reflection for a fresh in-memory Room database, so this
    // must run before any view model using ARDatabase is created, and each call starts empty.
    isAccessible = true
    set(null, Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ARDatabase::class.java).build())
}

/*
 * Drives ConnectAppMarketActivity's two buttons and checks what each hands back. Cancel sets
 * RESULT_CANCELED with CODE_CANCEL under extraResult. Install starts an intent aimed at the market
 * package and sets RESULT_OK with CODE_INSTALLED. Both paths must finish the activity.
 */
package com.cyroro.gccljsw.ar

import android.app.Activity
import android.view.View
import com.cyroro.gccljsw.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectAppMarketActivityTest {
    /**
     * Builds and resumes a fresh activity, clicks the button, asserts it is finishing and returns
     * it with the result code. getIntExtra defaults to 0 when the extra is absent, and the result
     * intent must be non-null or the read throws.
     */
    private fun clickAndGetResult(buttonId: Int): Pair<Activity, Int> {
        val activity = Robolectric.buildActivity(ConnectAppMarketActivity::class.java).setup().get()
        activity.findViewById<View>(buttonId)!!.performClick()
        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        return activity to shadow.resultIntent.getIntExtra(ConnectAppMarketActivity.extraResult, 0)
    }

    @Test
    fun cancelReturnsTheCancelCode() {
        val (activity, code) = clickAndGetResult(R.id.btn_cancel)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(ConnectAppMarketActivity.CODE_CANCEL, code)
    }

    @Test
    fun installOpensTheAppMarketAndReportsInstalled() {
        val (activity, code) = clickAndGetResult(R.id.btn_install)
        // The market intent is read from the activity's own shadow. Its package field, not a
        // component, must name the market package.
        val market = shadowOf(activity).nextStartedActivity
        assertEquals(ConnectAppMarketActivity.marketPackage, market.`package`)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(ConnectAppMarketActivity.CODE_INSTALLED, code)
    }
}

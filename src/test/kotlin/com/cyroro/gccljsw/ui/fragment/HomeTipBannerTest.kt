/*
 * Renders TipBanner under a Compose test rule, clicks its clickable node and reads Robolectric's
 * record of started activities to check that the click launched FeatureDescActivity.
 */
package com.cyroro.gccljsw.ui.fragment

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cyroro.app.compose.components.lastClickTime
import com.cyroro.gccljsw.ui.activity.settings.FeatureDescActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTipBannerTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun tipsStripOpensTheFeatureDescriptionPage() {
        rule.setContent { TipBanner() }
        // lastClickTime is top-level state shared by every test in the process, so it is zeroed
        // after composition to give the click below a known starting value.
        lastClickTime = 0L
        rule.onNode(hasClickAction()).performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(FeatureDescActivity::class.java.name, started.component?.className)
    }
}

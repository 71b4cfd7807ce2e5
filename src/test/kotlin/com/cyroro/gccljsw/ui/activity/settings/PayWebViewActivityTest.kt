/*
 * Launches PayWebViewActivity from a plain activity with a payment address and builds the page
 * from the intent that launch queued. It then finds the page's single WebView two levels below
 * llRoot and checks the address it loaded. Finally it checks that the back button finishes the
 * page.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayWebViewActivityTest {
    @Test
    fun opensTheOrdersPaymentPageAndBackCloses() {
        val from = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PayWebViewActivity.launch(from, "https://pay.example/N7")
        val page = Robolectric.buildActivity(PayWebViewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The WebView is found among the children of llRoot's children. single() fails if that
        // depth holds no WebView or several, and the cast fails if a direct child of llRoot is not
        // a ViewGroup.
        val web = page.binding.llRoot.children.flatMap { (it as android.view.ViewGroup).children }.filterIsInstance<WebView>().single()
        // lastLoadedUrl records the URL passed to loadUrl; nothing is fetched.
        assertEquals("https://pay.example/N7", shadowOf(web).lastLoadedUrl)
        page.binding.btnBack.performClick()
        assertTrue(page.isFinishing)
    }
}

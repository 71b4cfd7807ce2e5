/*
 * Shows the app's popup dialogs over a plain resumed activity through showXPopup and drives their
 * buttons. This covers the QR result dialog's copy and cancel, the second privacy dialog's title
 * and confirm, and how a back press treats popups shown with and without isBack. A popup counts as
 * open while its parent is the activity's decor view, and as closed once its parent is null.
 */
package com.cyroro.gccljsw.ui.dialog

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.utils.ext.showXPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity and no
     * popup carries over.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * Fixes the navigation bar and shade colours so every popup is shown the same way; tests vary
     * only isBack and the dismiss callback.
     */
    private fun show(popup: BasePopupView, isBack: Boolean = false, callback: SimpleCallback = SimpleCallback()) =
        activity.showXPopup(popup, isBack, navigationBarColor = Color.BLACK, shadowBgColor = Color.TRANSPARENT, callback = callback)

    /**
     * Looks the view up in the popup's own content view; !! fails the test if the layout lacks
     * that id.
     */
    private fun BasePopupView.click(id: Int) = popupImplView.findViewById<View>(id)!!.performClick()

    private fun BasePopupView.text(id: Int) = popupImplView.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun qrResultShowsTheTextAndCopiesItAfterClosing() {
        var copied: String? = null
        var dismissed = false
        lateinit var popup: BasePopupView
        // The copy callback asserts that the popup is already detached, so copying must come after
        // dismissal. The callback can name popup before assignment because lateinit defers the
        // read until the click.
        popup = show(QRCodeResultDialog(activity, "https://example.test/x") { copied = it; assertNull(popup.parent) },
            callback = object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) { dismissed = true }
            })
        assertTrue(popup.parent === activity.window.decorView)
        assertEquals("https://example.test/x", popup.text(R.id.tv_result))
        popup.click(R.id.btn_copy_result)
        assertEquals("https://example.test/x", copied)
        // The SimpleCallback's onDismiss must also have run by the time the click returns.
        assertTrue(dismissed)
    }

    @Test
    fun qrResultCancelClosesWithoutCopying() {
        var copied: String? = null
        val popup = show(QRCodeResultDialog(activity, "text") { copied = it })
        popup.click(R.id.btn_cancel)
        assertNull(popup.parent)
        // Cancel dismisses without calling the copy callback.
        assertNull(copied)
    }

    @Test
    fun privacyAgainShowsTheAppNameAndConfirmAgrees() {
        var agreed = false
        val popup = show(PrivacyPolicyAgainDialog(activity) { agreed = true })
        // The title must equal the app name string read from resources.
        assertEquals(activity.getString(R.string.app_name), popup.text(R.id.tv_title))
        popup.click(R.id.btn_confirm)
        assertTrue(agreed)
        assertNull(popup.parent)
    }

    @Test
    fun backClosesOnlyAPopupShownWithIsBack() {
        val kept = show(MeasureTipsDialog(activity))
        // A back press leaves a popup shown with the default isBack false still attached.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(kept.parent != null)
        kept.click(R.id.btn_cancel)
        assertNull(kept.parent)

        val loading = show(SaveLoadingDialog(activity, "saving"), isBack = true)
        assertEquals("saving", loading.text(R.id.tv_title))
        // With isBack true, the same back press dismisses the popup.
        activity.onBackPressedDispatcher.onBackPressed()
        assertNull(loading.parent)
    }
}

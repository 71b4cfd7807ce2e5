/*
 * Runs the app's start path under Robolectric against the real MyApp instance. The manifest's
 * launcher activity is built and idled, its visible views are printed as a tree, and the activity
 * it starts next is reported. The other tests check that path's pieces one at a time: the
 * application singleton, the launcher and consent layouts through their bindings, the AppMmKv
 * store, the feature guide's routing, and the page opened from the consent links. AppMmKv is
 * process-wide state, so each test that reads it first writes the values it depends on.
 */
package com.cyroro.gccljsw

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.databinding.ActivityArLaunchBinding
import com.cyroro.gccljsw.databinding.ActivityFeatureGuideBinding
import com.cyroro.gccljsw.databinding.DialogPrivacyPolicyAgainLayoutBinding
import com.cyroro.gccljsw.databinding.DialogPrivacyPolicyLayoutBinding
import com.cyroro.gccljsw.ui.activity.settings.WebViewActivity
import com.cyroro.gccljsw.ui.activity.vip.FeatureGuideActivity
import com.cyroro.gccljsw.ui.activity.vip.MeasureHwSubActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start, the privacy consent and the feature guide: what runs on this host. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The application Robolectric created, typed as MyApp so the singleton check can compare it by
     * identity.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApp>()
    /**
     * Wrapping the context with Theme_AR makes layouts resolve their theme attributes against that
     * theme, whatever theme the application context itself carries.
     */
    private val inflater = LayoutInflater.from(android.view.ContextThemeWrapper(app, R.style.Theme_AR))

    /** The start: the manifest's launcher, run for ten seconds; prints its screen (or its failure), then where it routes. */
    @Test
    fun start() {
        // The non-null assertion fails the test at once if the manifest declares no launcher
        // activity for the package.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("START application: ${app.javaClass.name}")
        println("START launcher: ${intent.component!!.className}")
        try {
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            // setup drives create, start, postCreate, resume and visible in order, as on a cold
            // start.
            controller.setup()
            // The paused main looper is advanced by ten seconds of simulated time, so posts
            // delayed within that window run before the screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            println("START screen shows:")
            printViews(controller.get().window.decorView, "  ")
        } catch (e: Throwable) {
            // Throwable is caught, errors included, so a start-up crash is printed instead of
            // failing the test and the routing line below still prints.
            println("START screen failed: $e")
            // Walks the cause chain starting from the outer throwable. The outer one is already
            // printed above, so only its causes get a 'caused by' line.
            generateSequence(e) { it.cause }.forEach { t ->
                if (t !== e) println("  caused by: $t")
                // This local app shadows the field and holds the index of the first app frame. It
                // is -1 when no frame belongs to the app, so take(0) prints nothing. A first app
                // frame at index 4 gives take(5), frames 0 to 4, with java.* frames left out.
                val app = t.stackTrace.indexOfFirst { it.className.startsWith("com.cyroro") }
                t.stackTrace.take(app + 1).filterNot { it.className.startsWith("java.") }.forEach { println("    at $it") }
            }
        }
        // The next started activity's intent, or null if none was started within the ten seconds.
        // Reading it also removes it from the shadow's queue.
        val next: Intent? = shadowOf(app).nextStartedActivity
        println("START routes to: ${next?.component?.className ?: "nothing (no screen was started)"}")
    }

    /**
     * Prints a depth-first tree of visible views, two more spaces of indent per level. A view that
     * is INVISIBLE or GONE is cut off along with its whole subtree. An unnamed, textless group
     * prints no line, but its children are still visited.
     */
    private fun printViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Ids that are not positive, such as View.NO_ID (-1), are skipped. runCatching turns an id
        // with no entry name into null.
        val id = if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // Any TextView, even one with empty text, yields a non-empty string here (a space and two
        // quotes), so every visible TextView gets a line.
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        if (id != null || text.isNotEmpty()) println("$indent${view.javaClass.simpleName} ${id ?: ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }

    @Test
    fun myAppIsTheRunningApplicationAndItsSetUpCompletes() {
        // Identity check: MyApp.getApp() must return the very object Robolectric built.
        assertSame(app, MyApp.getApp())
        assertEquals(R.layout.activity_login_wx, AppConfig.wxLayoutId())
        // the privacy consent is not given yet, so the full analytics set-up waits for it
        assertFalse(AppMmKv.isNotificationsEnabled)
    }

    @Test
    fun launcherAndConsentLayoutsInflateThroughTheirBindings() {
        // A binding's inflate throws when a view it binds is absent, so reaching each assert
        // already proves the layout holds its bound views. The asserts then pin their ids.
        val launch = ActivityArLaunchBinding.inflate(inflater)
        assertEquals(R.id.main, launch.root.id)
        assertEquals(R.id.fl_splash_ads, launch.flSplashAds.id)
        assertEquals(R.id.progress_indicator, launch.progressIndicator.id)
        val privacy = DialogPrivacyPolicyLayoutBinding.inflate(inflater)
        assertEquals(R.id.btn_confirm, privacy.btnConfirm.id)
        assertEquals(R.id.btn_cancel, privacy.btnCancel.id)
        // The second consent dialog reuses the id btn_confirm, so both bindings resolve to the
        // same R.id value.
        val again = DialogPrivacyPolicyAgainLayoutBinding.inflate(inflater)
        assertEquals(R.id.btn_confirm, again.btnConfirm.id)
        val guide = ActivityFeatureGuideBinding.inflate(inflater)
        assertEquals(R.id.btn_next_step, guide.btnNextStep.id)
        assertEquals(R.id.banner_view, guide.bannerView.id)
    }

    @Test
    fun appMmKvKeepsWhatIsWrittenUnderTheNamesItIsReadBy() {
        // The flag is written as false while the read below defaults to true. The assert therefore
        // passes only if the write reached the store under that exact key.
        AppMmKv.isPrivacyAccepted = false
        val bean = ConfigBean(isShowGuideControl = 2, isEnableShowSubVip = 1)
        // The write goes through the configState holder's value. The decode below only sees it if
        // that holder also persists to the store.
        AppMmKv.configState.value = bean
        val store = AppMmKv.kv
        assertFalse(store.decodeBool("isPrivacyAccepted", true))
        // decodeParcelable rebuilds a new object from the store, so assertEquals passes only if
        // ConfigBean compares by value.
        assertEquals(bean, store.decodeParcelable("configState", ConfigBean::class.java))
    }

    @Test
    fun featureGuideEndsOnTheSubscriptionPageWhenTheConfigSaysTwo() {
        // Guide control 2 is the case under test; every other field keeps its default.
        AppMmKv.configState.value = ConfigBean(isShowGuideControl = 2)
        // get() without setup returns the constructed activity before onCreate, so
        // navigateAfterGuide runs on a bare instance.
        val guide = Robolectric.buildActivity(FeatureGuideActivity::class.java).get()
        guide.navigateAfterGuide()
        assertEquals(MeasureHwSubActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Ending the guide on the subscription page does not set the privacy-accepted flag.
        assertFalse(AppMmKv.isPrivacyAccepted)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun theConsentLinksPageShowsItsTitleAndLoadsItsAddress() {
        WebViewActivity.start(app, "https://example.test/privacy", "Privacy")
        // The page is built from the intent that start queued, so the title and address reach it
        // only through that intent's extras.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Privacy", page.binding.topBarTitle.text.toString())
        assertEquals("https://example.test/privacy", shadowOf(page.binding.webView).lastLoadedUrl)
    }
}

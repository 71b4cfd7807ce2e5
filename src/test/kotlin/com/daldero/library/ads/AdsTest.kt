/*
 * Exercises AdsManager and its helpers against a MockWebServer: fetching an ad config by key and
 * handing it to the ad SDK, the error codes for a failed request, an empty list and skipped loads,
 * splash rendering, the ecpm and state reports, the user risk check and the ad web page.
 * AdsManager is a process-wide object, so setUp resets its VIP and enable flags before each test.
 * Ad events reach the shared callback, which records them as strings so tests can compare the
 * exact sequence.
 */
package com.daldero.library.ads

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.core.AdsV2ViewModel
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.help.AppUserAnalyzeHelper
import com.daldero.library.ads.view.AdContainer
import com.daldero.library.ads.view.AdSplashContainer
import com.daldero.library.ads.widget.WebViewActivity
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.daldero.library.net.encrypt.ZJEncrypt
import com.google.gson.JsonParser
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import network.NetworkConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    /**
     * Each entry is either close, or error with the code and the config's codeId, which is null
     * when no config came with the error.
     */
    private val events = mutableListOf<String>()
    private val callback = object : AdBaseCallback {
        override fun onError(code: Int?, msg: String?, data: AdsConfigData?) {
            // The interface's default onError still runs before the entry is recorded.
            super.onError(code, msg, data)
            events += "error $code ${data?.codeId}"
        }

        override fun onClose(data: AdsConfigData?) {
            events += "close"
        }
    }

    @Before
    fun setUp() {
        server.start()
        NetworkConfig.init(app, server.url("/").toString())
        AdsManager.isVipUser = false
        AdsManager.isEnableAd = true
        AdsManager.isEnableSplashAd = true
        AdsManager.initEnableState(false, false, false, false)
    }

    @After
    fun tearDown() {
        AdsManager.reportLog(0)
        server.shutdown()
    }

    private fun answer(data: String) = MockResponse().setBody(
        """{"code":200,"message":"ok","encryptData":"${ZJEncrypt.ZJ_encode_synced(app, data)}"}"""
    )

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first: returns the view if it is a WebView, otherwise the first match among its
     * children in order, or null when there is none.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    /**
     * The key is padded with spaces; the viewAd request shows it sent trimmed as save.
     */
    private fun loadAd(activity: ComponentActivity) =
        AdsV2ViewModel().tryLoadAd<AdsConfigData>(activity, " save ", callback = callback)

    @Test
    fun tryLoadAdFetchesTheKeysConfigAndTheSdkLoadEndsInAnError() {
        AdsManager.initTTAd(app, "Other", "app1", true, 0L)
        idleUntil { AdsManager.initAdsResult.value == 0L }
        server.enqueue(answer("""[{"adCodeId":"c1","adType":"rewarded","adLogId":"l1"}]"""))

        loadAd(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        idleUntil { events.isNotEmpty() }

        // One config came back, so the SDK's load error reaches the callback with code 20001 and
        // that config's codeId.
        assertEquals(listOf("error 20001 c1"), events)
        val request = server.takeRequest()
        assertEquals("/api/ad/viewAd", request.path)
        assertEquals("save", JsonParser.parseString(request.body.readUtf8()).asJsonObject["key"].asString)
    }

    @Test
    fun aFailedConfigRequestIsReportedOnce() {
        server.enqueue(MockResponse().setBody("""{"code":500,"message":"busy"}"""))

        loadAd(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        idleUntil { events.isNotEmpty() }
        // One more idle gives a second error report the chance to appear, and the list must still
        // hold one entry.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("error -999 null"), events)
    }

    @Test
    fun anEmptyConfigListReportsTheSizeError() {
        AdsManager.initTTAd(app, "Other", "app1", true, 0L)
        idleUntil { AdsManager.initAdsResult.value == 0L }

        AdsManager.loadAdsV2View(
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get(), emptyList(), callback = callback
        )

        // No idling is done, so the -998 for an empty list is reported synchronously inside
        // loadAdsV2View.
        assertEquals(listOf("error -998 null"), events)
    }

    @Test
    fun aRenderedSplashWhoseEcpmIsNotKnownYetIsShownAndReported() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val layout = FrameLayout(activity)
        val rendered = mutableListOf<String?>()
        val splash = AdSplashContainer(
            WeakReference(activity), WeakReference(layout), AdsConfigData(codeId = "s1"), true,
            object : AdBaseCallback {
                override fun onRenderSuccess(adContainer: AdContainer, msg: String?) {
                    rendered += msg
                }
            }
        )
        // The stand-in SDK fails this load; the container's own listener then gets the render.
        splash.loadAdContainer()
        // The container's private CSJSplashAdListener is reached by reflection so the render can
        // be driven directly.
        val listener = AdSplashContainer::class.java.getDeclaredField("mCSJSplashAdListener")
            .apply { isAccessible = true }.get(splash) as TTAdNative.CSJSplashAdListener
        val splashView = View(activity)

        // The anonymous CSJSplashAd only provides its view and a mediation manager whose lambda
        // returns null.
        listener.onSplashRenderSuccess(object : CSJSplashAd {
            override fun setSplashAdListener(listener: CSJSplashAd.SplashAdListener?) {}
            override fun getSplashView(): View = splashView
            override fun getMediationManager() = MediationBaseManager { null }
        })

        assertEquals(listOf<String?>(null), rendered)
        // The rendered splash view is attached to the layout given to the container, as its first
        // child.
        assertEquals(splashView, layout.getChildAt(0))
    }

    @Test
    fun vipUsersAndSwitchedOffAdsSkipTheLoad() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        AdsManager.isVipUser = true
        loadAd(activity)
        AdsManager.isVipUser = false
        AdsManager.isEnableAd = false
        loadAd(activity)

        // A VIP user gets close without a request, and switched-off ads give error -900; neither
        // touches the server.
        assertEquals(listOf("close", "error -900 null"), events)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun queuedEcpmRecordsArePostedToTheServer() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok"}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok"}"""))
        // onShow is not overridden, so the interface's default takes the ecpm and the config,
        // which reportLog then sends.
        callback.onShow(AdsEcpmData(ecpm = "12.5"), AdsConfigData(codeId = "c1", adLogId = "l1"))

        AdsManager.reportLog(20)

        val ecpm = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/ad/adInfo", ecpm.path)
        // The data field holds a JSON array as a string, so it is parsed twice; adId carries the
        // config's adLogId.
        val record = JsonParser.parseString(
            JsonParser.parseString(ecpm.body.readUtf8()).asJsonObject["data"].asString
        ).asJsonArray[0].asJsonObject
        assertEquals("12.5", record["ecpm"].asString)
        assertEquals("l1", record["adId"].asString)
        val states = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/ad/reports", states.path)
        // Entries are filtered by status 2, the one the onShow call produced, and its logId
        // carries the codeId c1.
        val shown = JsonParser.parseString(states.body.readUtf8()).asJsonObject["adData"].asJsonArray
            .map { it.asJsonObject }.filter { it["status"].asInt == 2 }
        assertEquals(listOf("c1"), shown.map { it["logId"].asString })
    }

    @Test
    fun aStateAddedWhileTheReportIsUnderwayGoesOutWithTheNextReport() {
        val arrived = CountDownLatch(1)
        val release = CountDownLatch(1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the first reports request is held, until the test releases it or five
                // seconds pass; every later request is answered at once.
                if (request.path == "/api/ad/reports" && arrived.count > 0) {
                    arrived.countDown()
                    release.await(5, TimeUnit.SECONDS)
                }
                return MockResponse().setBody("""{"code":200,"message":"ok"}""")
            }
        }
        callback.onClick(AdsConfigData(codeId = "first"))

        AdsManager.reportLog(20)
        assertTrue(arrived.await(5, TimeUnit.SECONDS))
        // This click is added while the first report is still waiting for its answer.
        callback.onClick(AdsConfigData(codeId = "late"))
        release.countDown()

        // Takes recorded requests, waiting up to three seconds each, until a reports one appears;
        // a timeout ends the sequence and gives null.
        fun nextReport() = generateSequence { server.takeRequest(3, TimeUnit.SECONDS) }
            .firstOrNull { it.path == "/api/ad/reports" }
            ?.let { JsonParser.parseString(it.body.readUtf8()).asJsonObject["adData"].asJsonArray }
            ?.map { it.asJsonObject["logId"].asString }
        assertTrue("first" in nextReport()!!)
        // Only one reportLog call was made, yet the late click must arrive alone in a second
        // report, neither lost nor sent twice.
        assertEquals(listOf("late"), nextReport())
    }

    @Test
    fun anEnabledRiskCheckThatHitsTurnsAdsOffAndIsReported() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok"}"""))
        AdsManager.initEnableState(true, false, false, false)
        // With the first check enabled by initEnableState above, the scroll state makes the check
        // hit and the callback receives state 1.
        AdsManager.setUserScrollState()
        val states = mutableListOf<Int>()

        AdsManager.checkUserState { states += it }

        assertTrue(1 in states)
        assertFalse(AdsManager.isEnableAd)
        assertFalse(AdsManager.isEnableSplashAd)
        assertTrue(AppUserAnalyzeHelper.isRestrictedUser())
        val report = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The hit is sent to reportUserToken with state1 set to 1 in its statusMap.
        assertEquals("/api/app/reportUserToken", report.path)
        val statusMap = JsonParser.parseString(report.body.readUtf8()).asJsonObject["statusMap"].asJsonObject
        assertEquals(1, statusMap["state1"].asInt)
    }

    @Test
    fun theAdPageShowsItsTitleLoadsItsUrlAndCountsTheClick() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The count is read first because it is shared state that earlier tests may have raised.
        val clicks = AppUserAnalyzeHelper.getClickUrlCount()

        WebViewActivity.startActivity(host, "https://example.com/landing", "Landing")
        val started = shadowOf(app).nextStartedActivity
        // The recorded intent is used to build the page, so its extras reach it as a real launch
        // would pass them.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()

        assertEquals("Landing", page.mBind.titleBar.getTitle())
        val web = webViewIn(page.mBind.webContainer)!!
        assertEquals("https://example.com/landing", shadowOf(web).lastLoadedUrl)
        assertEquals(clicks + 1, AppUserAnalyzeHelper.getClickUrlCount())
    }
}

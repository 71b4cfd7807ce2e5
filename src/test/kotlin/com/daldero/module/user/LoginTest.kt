/*
 * Drives the login, account and WeChat callback screens under Robolectric, with a local
 * MockWebServer as the backend, and checks both the UI and the decrypted requests the screens
 * send. setUp points NetworkConfig at the server and configures AppConfig with layouts and an
 * agreement that must be ticked. It also observes the "LoginEventData" bus channel so each test
 * can read the login events posted, and tearDown removes that observer and stops the server.
 * Answers are queued in the order a screen makes its calls, and sent() takes the recorded requests
 * back in that same order. waitUntil pumps the main looper while background network work finishes.
 */
package com.daldero.module.user

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.data.bean.UserBean
import com.cyroro.gccljsw.wxapi.WXEntryActivity
import com.daldero.library.login.LoginLiveData
import com.daldero.library.login.UidFileUtil
import com.daldero.library.login.WxManagerHolder
import com.daldero.library.login.api.LoginManagerHolder
import com.daldero.library.net.encrypt.ZJEncrypt
import com.daldero.module.user.data.LoginEventData
import com.daldero.module.user.ui.LoginMobileActivity
import com.daldero.module.user.ui.LoginWXActivity
import com.daldero.module.user.ui.UserInfoActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import config.AppConfig
import java.lang.reflect.Proxy
import java.time.Duration
import me.hgj.mvvmhelper.ext.gson
import network.NetworkConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
class LoginTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    /**
     * Filled on the main thread by eventObserver; tests that expect one login read it with
     * single(), so a second posted event also fails them.
     */
    private val events = mutableListOf<LoginEventData>()
    private val eventObserver = Observer<LoginEventData> { events += it }

    @Before
    fun setUp() {
        server.start()
        // The server root is the base URL, so the app's paths such as /api/user/loginByMobile
        // arrive unchanged and can be compared in sent().
        NetworkConfig.init(app, server.url("/").toString())
        // The tests below expect no request until cb_view is ticked, which rests on
        // agreementRequired = true here.
        AppConfig.configure(R.layout.activity_login_wx, R.layout.activity_login_phone, R.layout.activity_login_info,
            "https://example.test/eula", "https://example.test/privacy", "已阅读并同意;《用户协议》;《隐私政策》", "#3370FF",
            agreementRequired = true, isOneStep = false)
        // observeForever needs no lifecycle owner, so events posted while no activity is resumed
        // are still recorded; the observer is held in a field so tearDown can remove exactly this
        // instance.
        LiveEventBus.get("LoginEventData", LoginEventData::class.java).observeForever(eventObserver)
    }

    @After
    fun tearDown() {
        LiveEventBus.get("LoginEventData", LoginEventData::class.java).removeObserver(eventObserver)
        server.shutdown()
    }

    /**
     * Builds a code-200 envelope whose encryptData is the ZJEncrypt encoding of data; it only
     * builds the response, so each result must still be passed to server.enqueue in request order.
     */
    private fun answer(data: String) =
        MockResponse().setBody("""{"code":200,"message":"ok","encryptData":"${ZJEncrypt.ZJ_encode_synced(app, data)}"}""")

    /** The decrypted JSON a request sent; its "headers" are the common headers. */
    private fun sent(path: String): JsonObject {
        // takeRequest blocks until a request arrives and returns requests in arrival order, so the
        // calls to sent() must follow the order in which the screen made its requests.
        val request = server.takeRequest()
        assertEquals(path, request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        // The outer body is plain JSON, and only its encryptData holds the real fields; decoding
        // it gives the map the screen sent, including its headers object.
        return JsonParser.parseString(ZJEncrypt.ZJ_decode_synced(app, body["encryptData"].asString)).asJsonObject
    }

    private fun waitUntil(done: () -> Boolean) {
        // Gives up after 5 seconds with the IllegalStateException thrown by check, so a condition
        // that never holds fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Network answers are handled on other threads and posted to the main looper, which
            // Robolectric runs only when idled; each round advances its clock 10 ms and sleeps
            // briefly so those threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /**
     * !! turns a missing view id into an immediate NullPointerException rather than a later, less
     * clear failure.
     */
    private fun android.app.Activity.view(id: Int): View = findViewById(id)!!

    /**
     * The cast fails for views that are not a TextView; buttons pass because Button extends
     * TextView.
     */
    private fun View.text() = (this as TextView).text.toString()

    /** A tap more than 500 ms after the last one (closer taps are dropped as repeats). */
    private fun View.tap() {
        // Advancing the looper clock a full second runs pending tasks and places this tap well
        // past the 500 ms repeat window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        performClick()
    }

    @Test
    fun smsCodeNeedsAnElevenDigitNumberAndStartsTheCountdown() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the test uses them.
        val page = Robolectric.buildActivity(LoginMobileActivity::class.java).setup().get()
        val phone = page.view(R.id.et_input_phone) as EditText
        val sms = page.view(R.id.btn_get_sms)
        // Ten digits only: the tap must send nothing, which requestCount staying 0 confirms.
        phone.setText("1380013800")
        sms.tap()
        assertEquals(0, server.requestCount)

        // The SMS answer has an empty encryptData, so the screen gets only code 200 and its
        // message.
        server.enqueue(MockResponse().setBody("""{"encryptData":"","code":200,"message":"sent"}"""))
        phone.setText("13800138000")
        sms.tap()
        // Returns as soon as the button shows the 59-second label, which proves the countdown
        // started after the request.
        waitUntil { sms.text() == "59秒" }
        assertEquals("13800138000", sent("/api/user/getVerifyCode")["mobile"].asString)
        assertFalse(sms.isEnabled)
        // Sixty more seconds of looper time run out the countdown, so the button gets back its
        // first label and becomes enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("获取验证码", sms.text())
        assertTrue(sms.isEnabled)
    }

    @Test
    fun mobileLoginNeedsTheAgreementThenStoresTheSessionHeaderAndPostsTheLoginEvent() {
        val page = Robolectric.buildActivity(LoginMobileActivity::class.java).setup().get()
        (page.view(R.id.et_input_phone) as EditText).setText("13800138000")
        (page.view(R.id.et_input_code) as EditText).setText("1234")
        // Phone and code are filled but cb_view is not ticked, so this tap must not reach the
        // server.
        page.view(R.id.btn_mobile_login).tap()
        assertEquals(0, server.requestCount)

        // Two answers in call order: the login answer carrying sessionid s1, then the config
        // answer fetched after it.
        server.enqueue(answer("""{"sessionid":"s1","user":{"id":"42","nickName":"Ann","isGuest":0}}"""))
        server.enqueue(answer("""{"enabledVip":1}"""))
        (page.view(R.id.cb_view) as CheckBox).isChecked = true
        page.view(R.id.btn_mobile_login).tap()
        // The page closes only at the end of the flow, so both requests are recorded once this
        // returns.
        waitUntil { page.isFinishing }

        assertEquals("1234", sent("/api/user/loginByMobile")["verifyCode"].asString)
        // The config request carries s1 in its common headers, showing the session from the login
        // answer was stored before getConfig went out.
        assertEquals("s1", sent("/api/app/getConfig")["headers"].asJsonObject["sessionid"].asString)
        val event = events.single()
        // Type 2 is the mobile login here; the WeChat test expects 1 and the guest sign-in after
        // logout expects 3.
        assertEquals(2, event.loginType)
        assertEquals("Ann", gson.fromJson(event.loginUserStr, UserBean::class.java).user.nickName)
    }

    @Test
    fun weChatButtonAsksTheSdkOnlyWithTheAgreementTicked() {
        // Sets up the login manager with a WeChat app id so that WxManagerHolder holds a real
        // IWXAPI to wrap.
        LoginManagerHolder.getInstance().setContext(app).setUmConfig("um", "Other", "").setWxConfig("wx_test", "", "").initConfig()
        val sdk = WxManagerHolder.getInstance().api!!
        val answers = mutableListOf<Any?>()
        // A dynamic proxy forwards every IWXAPI call to the real object and records the return
        // value of each sendReq, so the test sees how many requests were made and what they
        // returned.
        WxManagerHolder.getInstance().api = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, a ->
            m.invoke(sdk, *(a ?: emptyArray())).also { if (m.name == "sendReq") answers += it }
        } as IWXAPI
        try {
            val page = Robolectric.buildActivity(LoginWXActivity::class.java).setup().get()
            page.view(R.id.btn_wx_login).tap()
            // No tick yet, so sendReq must not have been called at all.
            assertEquals(emptyList<Any?>(), answers)
            (page.view(R.id.cb_view) as CheckBox).isChecked = true
            page.view(R.id.btn_wx_login).tap()
            // Exactly one sendReq, returning false; the next assertion ties that false to WeChat
            // not being installed under Robolectric.
            assertEquals(listOf<Any?>(false), answers)
            assertFalse(sdk.isWXAppInstalled)
        } finally {
            // Restored even when an assertion fails, so later tests do not run against the proxy.
            WxManagerHolder.getInstance().api = sdk
        }
    }

    @Test
    fun logoutClearsTheSessionThenSignsInAsGuestAndCloses() {
        // Sets the name and id that the info page is expected to show as soon as it is created.
        AppConfig.updateUser("Ann", "42")
        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertEquals("Ann", page.view(R.id.tv_info_name).text())
        assertEquals("42", page.view(R.id.tv_info_id).text())
        // Three answers for logout, guest sign-in by user token and config, queued in that request
        // order.
        server.enqueue(answer("""{"done":1}"""))
        server.enqueue(answer("""{"sessionid":"guest7","user":{"id":"7","isGuest":1}}"""))
        server.enqueue(answer("""{"enabledVip":1}"""))

        page.view(R.id.btn_logout_user).performClick()
        waitUntil { page.isFinishing }

        assertEquals(0, sent("/api/user/logout")["isCloseAccount"].asInt)
        // The guest sign-in goes out with an empty sessionid, proving the old session was cleared
        // first; the config call then uses guest7 from the sign-in answer.
        assertEquals("", sent("/api/user/loginByUserToken")["headers"].asJsonObject["sessionid"].asString)
        assertEquals("guest7", sent("/api/app/getConfig")["headers"].asJsonObject["sessionid"].asString)
        assertEquals(3, events.single().loginType)
        // loginConfigStr must hold the decoded config JSON text exactly as the server sent it.
        assertEquals("""{"enabledVip":1}""", events.single().loginConfigStr)
    }

    @Test
    fun weChatCallbackPostsTheAuthCodeWhichTheLoginPageSignsInWith() {
        WxManagerHolder.getInstance().register(app, "wx_test")
        val login = Robolectric.buildActivity(LoginWXActivity::class.java).setup().get()
        val codes = mutableListOf<String>()
        // Collects the auth codes handed to the login page; the cancelled callback must add
        // nothing, so exactly one code is expected.
        LoginLiveData.getInstance().userInfoData.observeForever { codes += it }
        server.enqueue(answer("""{"sessionid":"w1","user":{"id":"9","nickName":"Wei"}}"""))
        server.enqueue(answer("""{"enabledVip":0}"""))

        // Two separate callback activities, one cancelled by the user and one succeeding with code
        // c0de; both must close.
        val denied = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        denied.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        val callback = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        callback.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "c0de" })
        // The login page signs in with the code, and then its config call runs before it closes.
        waitUntil { login.isFinishing }

        assertEquals(listOf("c0de"), codes)
        assertTrue(denied.isFinishing && callback.isFinishing)
        assertEquals("c0de", sent("/api/user/loginOrBindByWxCode")["code"].asString)
        assertEquals("w1", sent("/api/app/getConfig")["headers"].asJsonObject["sessionid"].asString)
        assertEquals(1, events.single().loginType)
    }

    @Test
    fun weChatCallbackClosesOnAnyOtherError() {
        WxManagerHolder.getInstance().register(app, "wx_test")
        val callback = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()

        // ERR_SENT_FAILED is neither success nor a user cancel, and the callback must close in
        // this case too.
        callback.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_SENT_FAILED })

        assertTrue(callback.isFinishing)
    }

    @Test
    fun externalUidReadsBackWhatWasWritten() {
        // writeExternalUid returns true on success, and readExternalUid must return the same value
        // within the same test.
        assertTrue(UidFileUtil.writeExternalUid("u42"))
        assertEquals("u42", UidFileUtil.readExternalUid())
    }
}

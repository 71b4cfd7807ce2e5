/*
 * Exercises the customer-service chat, feedback form, photo preview and in-app browser screens
 * under Robolectric, with a MockWebServer answering the chat API. Chat tests install a Dispatcher
 * keyed by the path after /api/customer/, because the chat page asks several endpoints and polls
 * them again, in no fixed order. Each of these tests then starts the server and points
 * NetworkConfig at it before building the activity. encrypted() wraps JSON the way the client
 * reads answers, and waitUntil pumps the main looper while network threads finish. The browser
 * tests push a base64 PNG through the page's script interface and check what lands in the DCIM
 * folder of external storage.
 */
package com.melretia.onlinelibrary

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.PageInfo
import com.chad.library.adapter.base.BaseBinderAdapter
import com.daldero.library.net.encrypt.ZJEncrypt
import com.google.gson.JsonParser
import com.melretia.onlinelibrary.Entities.CommonAnswerEntity
import com.melretia.onlinelibrary.Entities.DefaultChatEntity
import com.melretia.onlinelibrary.Entities.PhotoEntity
import com.melretia.onlinelibrary.Entities.ServerAnswerEntity
import com.melretia.onlinelibrary.Entities.UserRequestEntity
import com.melretia.onlinelibrary.Utils.PageUtil
import com.melretia.onlinelibrary.activity.BrowserXingActivity
import com.melretia.onlinelibrary.activity.FeedChatActivity
import com.melretia.onlinelibrary.activity.MessageChatActivity
import com.melretia.onlinelibrary.activity.PhotoPreviewForOnlineActivity
import com.melretia.onlinelibrary.binders.CommonItemBinder
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import network.NetworkConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatModuleTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    /**
     * A getter, so each use fetches the shadow of the main looper afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Same 5-second limit as elsewhere; each round also moves looper time forward 10 ms, which
     * drives the chat page's timed requests.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            looper.idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /**
     * more is raw JSON appended right after encryptData, so it must begin with a comma; passing a
     * pageInfo text gives {"code":200,"message":"ok","encryptData":"...","pageInfo":{...}}.
     */
    private fun encrypted(json: String, more: String = "") =
        """{"code":200,"message":"ok","encryptData":"${ZJEncrypt.ZJ_encode_synced(app, json)}"$more}"""

    @Test
    fun feedbackRefusesAnEmptyContentAndOnlineOpensTheChatWithTheText() {
        val activity = Robolectric.buildActivity(FeedChatActivity::class.java,
            Intent(app, FeedChatActivity::class.java).putExtra("phone_contact", "400-100")).setup().get()
        activity.requireViewById<EditText>(R.id.edt_account_number).setText("ann")
        // Content is still empty, so submit must not open the confirm dialog; no dialog has been
        // shown in this test, so getLatestDialog stays null.
        activity.requireViewById<View>(R.id.tv_submit).performClick()
        assertNull(ShadowDialog.getLatestDialog())

        activity.requireViewById<EditText>(R.id.edt_content).setText("too slow")
        activity.requireViewById<View>(R.id.tv_submit).performClick()
        // Confirming the dialog is what starts the chat page.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.tv_dialog_confirm).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MessageChatActivity::class.java.name, started.component!!.className)
        // Account and content are joined with a tab into one extra; the failing-send test passes
        // the same extra to the chat page.
        assertEquals("ann\ttoo slow", started.getStringExtra("message_feedback_content"))
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun chatLoadsTheFirstPageSendsATypedMessageAndShowsTheUnreadBadge() {
        // userType and type choose the row kind: userType 1 gives a user question, 2 with type 3 a
        // server answer, 3 with type 2 a common-question list and 3 with type 1 the welcome row;
        // contents use '&' as a separator.
        val chats = """[{"id":1,"content":"How to measure?","createTime":"10:00","userType":1,"contentType":1},
            {"id":2,"content":"Hold it level","createTime":"10:01","userType":2,"type":3,"contentType":1},
            {"id":3,"content":"Units&Accuracy","createTime":"10:02","userType":3,"type":2,"contentType":1},
            {"id":4,"content":"Welcome&400-100&wx-help","createTime":"10:03","userType":3,"type":1,"contentType":1}]"""
        // Bodies are read on the server's thread while the test reads on its own, so a thread-safe
        // list collects them.
        val sent = CopyOnWriteArrayList<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Paths are matched without the /api/customer/ prefix; anything unmatched,
                // userSendMsg included, gets a plain code-200 answer without encryptData.
                val path = request.path!!.removePrefix("/api/customer/")
                if (path == "userSendMsg") sent.add(request.body.readUtf8())
                return MockResponse().setBody(when (path) {
                    "getUserChatList" -> encrypted(chats, ""","pageInfo":{"currentPage":1,"totalPages":1}""")
                    "getNoReadCount" -> encrypted("""{"msgCount":"3"}""")
                    "getIsArtificial" -> encrypted("""{"isArtificial":1}""")
                    else -> """{"code":200,"message":"ok"}"""
                })
            }
        }
        server.start()
        NetworkConfig.init(app, server.url("/").toString())
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.rlv_chat_list)
        // The first 100 ms lets the page send its first requests; the extra 200 ms after the list
        // fills lets rows be laid out before they are read.
        looper.idleFor(Duration.ofMillis(100))
        waitUntil { list.adapter!!.itemCount == 4 }
        looper.idleFor(Duration.ofMillis(200))

        assertEquals(listOf(UserRequestEntity::class.java, ServerAnswerEntity::class.java, CommonAnswerEntity::class.java,
            DefaultChatEntity::class.java), (list.adapter as BaseBinderAdapter).data.map { it.javaClass })
        fun row(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.requireViewById<TextView>(id)
        assertEquals("How to measure?", row(0, R.id.tv_customer_chat_content).text.toString())
        assertEquals("Hold it level", row(1, R.id.tv_user_chat_content).text.toString())
        // Each '&' part of the common question is numbered: Units&Accuracy becomes 1.Units, a CR
        // LF, a newline, then 2.Accuracy.
        assertTrue(row(2, R.id.tv_user_chat_content).text.contains("1.Units\r\n\n2.Accuracy"))
        // The welcome content splits on '&'; its second part, 400-100, is the phone row after its
        // label.
        assertEquals("手机号：400-100", row(3, R.id.tv_phone_num).text.toString())
        row(3, R.id.tv_phone_copy).performClick()
        // The copy button must put the bare number on the clipboard, without the label.
        assertEquals("400-100", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

        // scrolled to the top: the next tick asks only for the unread count
        list.smoothScrollBy(0, -1000)
        // Ten seconds of looper time reach the next poll, whose msgCount of 3 must make the
        // new-message badge visible.
        looper.idleFor(Duration.ofSeconds(10))
        waitUntil { activity.requireViewById<View>(R.id.tv_new_msg).visibility == View.VISIBLE }

        // Surrounding spaces are trimmed before sending: the body must hold hi, and the input is
        // cleared afterwards.
        activity.requireViewById<EditText>(R.id.et_content).setText(" hi ")
        activity.requireViewById<View>(R.id.btn_send).performClick()
        waitUntil { sent.isNotEmpty() }
        // The send body is parsed directly as JSON with type 2 and the content, not taken out of
        // encryptData.
        val body = JsonParser.parseString(sent[0]).asJsonObject
        assertEquals(2, body["type"].asInt)
        assertEquals("hi", body["content"].asString)
        assertEquals("", activity.requireViewById<EditText>(R.id.et_content).text.toString())
    }

    @Test
    fun aFeedbackSendThatFailsIsToldAndTheChatStillLoads() {
        // Every path is recorded so the test can wait for the list request that follows the failed
        // send.
        val paths = CopyOnWriteArrayList<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!.removePrefix("/api/customer/")
                paths.add(path)
                return when (path) {
                    "userSendMsg" -> MockResponse().setResponseCode(500)
                    "getUserChatList" -> MockResponse().setBody(encrypted("[]", ""","pageInfo":{"currentPage":1,"totalPages":1}"""))
                    else -> MockResponse().setBody(encrypted("""{"isArtificial":1}"""))
                }
            }
        }
        server.start()
        NetworkConfig.init(app, server.url("/").toString())
        // The feedback extra makes the page send that text as soon as it opens, before the list
        // request the test waits for.
        Robolectric.buildActivity(MessageChatActivity::class.java,
            Intent(app, MessageChatActivity::class.java).putExtra("message_feedback_content", "ann\ttoo slow")).setup()
        waitUntil { "getUserChatList" in paths }
        assertEquals("发送失败，请重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun historyLoadedBeforeLeavingGoesOnWithTheNextOlderPageOnReturn() {
        // Each list request's page number is recorded; every answer holds one item for that page
        // and reports 3 pages, so the list grows by one row per page.
        val pages = CopyOnWriteArrayList<Int>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!.removePrefix("/api/customer/")
                if (path != "getUserChatList") return MockResponse().setBody(encrypted("""{"isArtificial":1,"msgCount":"0"}"""))
                val page = JsonParser.parseString(request.body.readUtf8()).asJsonObject["page"].asInt
                pages.add(page)
                return MockResponse().setBody(encrypted("""[{"id":$page,"content":"page $page","createTime":"10:00","userType":1,"contentType":1}]""",
                    ""","pageInfo":{"currentPage":$page,"totalPages":3}"""))
            }
        }
        server.start()
        NetworkConfig.init(app, server.url("/").toString())
        // The controller is kept so the same activity can be paused and resumed later.
        val controller = Robolectric.buildActivity(MessageChatActivity::class.java).setup()
        val list = controller.get().requireViewById<RecyclerView>(R.id.rlv_chat_list)
        looper.idleFor(Duration.ofMillis(100))
        waitUntil { list.adapter!!.itemCount == 1 }
        // Scrolling to the top asks for the next older page, page 2.
        list.smoothScrollBy(0, -1000)
        waitUntil { list.adapter!!.itemCount == 2 }

        // After a pause and resume the next scroll must ask for page 3, neither restarting at 1
        // nor repeating 2.
        controller.pause().resume()
        list.smoothScrollBy(0, -1000)
        waitUntil { list.adapter!!.itemCount == 3 }
        assertEquals(listOf(1, 2, 3), pages)
    }

    @Test
    fun aCommonQuestionWithoutSeparatorShowsAsOneEntry() {
        val adapter = BaseBinderAdapter().addItemBinder(CommonAnswerEntity::class.java, CommonItemBinder(null))
        // The content has no '&', so the whole text becomes a single numbered entry under the
        // heading.
        adapter.setList(listOf(CommonAnswerEntity(1, "Units", "10:00")))
        // A detached FrameLayout only serves as the parent for inflating the row.
        val holder = adapter.createViewHolder(FrameLayout(app), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        assertEquals("【常见问题】\r\n\n1.Units", holder.getView<TextView>(R.id.tv_user_chat_content).text.toString())
    }

    @Test
    fun pageUtilSeesMorePagesOnlyBeforeTheLast() {
        // isMore is true while the page is below totalPages: page 2 of 3 has more, page 3 of 3
        // does not.
        assertTrue(PageUtil.isMore(PageInfo(totalPages = 3), 2))
        assertFalse(PageUtil.isMore(PageInfo(totalPages = 3), 3))
    }

    @Test
    fun photoPreviewShowsPositionOfTotalAndBackCloses() {
        val photos = arrayListOf(PhotoEntity("a.jpg", 1), PhotoEntity("b.jpg", 1), PhotoEntity("c.jpg", 1))
        // position is zero-based, so 1 is the second photo and the three labels read 2, / and 3.
        val intent = Intent(app, PhotoPreviewForOnlineActivity::class.java).putParcelableArrayListExtra("obj", photos).putExtra("position", 1)
        val activity = Robolectric.buildActivity(PhotoPreviewForOnlineActivity::class.java, intent).setup().get()
        val shown = listOf(R.id.position_pager, R.id.symbol, R.id.sum_pager).joinToString("") {
            activity.requireViewById<TextView>(it).text
        }
        assertEquals("2/3", shown)
        activity.requireViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    private fun browser() = Robolectric.buildActivity(BrowserXingActivity::class.java,
        Intent(app, BrowserXingActivity::class.java).putExtra(BrowserXingActivity.EXTRA_URL, "https://example.com/")).setup().get()

    private fun savePictureFromThePage(activity: BrowserXingActivity) {
        // A 2x2 bitmap compressed to PNG gives real image bytes for the save path to decode.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The page registers a JSInterface under the name android; taking it from the shadow
        // WebView lets the test call it as page script would.
        val js = shadowOf(activity.requireViewById<WebView>(R.id.mWebView)).getJavascriptInterface("android") as JSInterface
        // A data URL carrying base64 PNG, built with NO_WRAP so it has no line breaks.
        js.onImageBack("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        // Runs the main-looper work queued by the save, such as its result toast.
        looper.idle()
    }

    @Test
    fun theFirstDownloadLinkOfTheBrowserOpens() {
        val activity = browser()
        // Calls the WebView's registered download listener directly; the page must start an
        // activity for exactly that URL.
        shadowOf(activity.requireViewById<WebView>(R.id.mWebView)).downloadListener
            .onDownloadStart("https://example.com/a.apk", "", "", "application/vnd.android.package-archive", 1)
        assertEquals("https://example.com/a.apk", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun twoPicturesSavedOneAfterTheOtherAreBothKept() {
        val activity = browser()
        savePictureFromThePage(activity)
        // Time passes between the two saves; the folder must then hold two files, not one
        // overwritten.
        looper.idleFor(Duration.ofSeconds(1))
        Thread.sleep(5)
        savePictureFromThePage(activity)
        assertEquals(2, File(Environment.getExternalStorageDirectory(), "DCIM").listFiles()!!.size)
    }

    @Test
    fun aPictureThatCannotBeWrittenIsNotReportedSaved() {
        // A plain file named DCIM stands where the folder would be, so the picture cannot be
        // written.
        File(Environment.getExternalStorageDirectory(), "DCIM").writeText("not a folder")
        savePictureFromThePage(browser())
        // The failure text is read from the toast's message view rather than through
        // getTextOfLatestToast.
        assertEquals("保存失败", ShadowToast.getLatestToast().view!!.requireViewById<TextView>(android.R.id.message).text.toString())
    }
}

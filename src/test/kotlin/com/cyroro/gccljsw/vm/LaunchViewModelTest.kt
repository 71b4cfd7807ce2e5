/*
 * Checks that LaunchViewModel fetches the remote config once from a MockWebServer, exposes it
 * through the holder getConfig returns, and stores the same value in AppMmKv.configState.
 */
package com.cyroro.gccljsw.vm

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.MyApp
import com.cyroro.gccljsw.data.config.AppMmKv
import com.daldero.library.net.encrypt.ZJEncrypt
import network.NetworkConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher's remote config. */
@RunWith(RobolectricTestRunner::class)
class LaunchViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<MyApp>()
    /**
     * The server starts when the test instance is built, and JUnit builds a new instance for each
     * test.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(data: String) =
        MockResponse().setBody("""{"code":200,"message":"ok","encryptData":"${ZJEncrypt.ZJ_encode_synced(app, data)}"}""")

    /** (Without login the config is fetched again under a header whose name is a hidden string: empty here, OkHttp refuses it.) */
    @Test
    fun aLoggedInConfigIsKeptAndPosted() {
        NetworkConfig.init(app, server.url("/").toString())
        // isLogin is 1, so one answer is enough and the request count stays at one.
        server.enqueue(answer("""{"isLogin":1,"isShowGuideControl":2,"isEnableShowSubVip":1}"""))

        val config = LaunchViewModel().getConfig()!!
        val end = System.currentTimeMillis() + 5000
        while (config.value == null && System.currentTimeMillis() < end) {
            // idleFor also moves the looper's clock forward 10 ms each pass, so posted work with a
            // delay runs too, not only work already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }

        assertEquals(2, config.value!!.isShowGuideControl)
        assertEquals(1, server.requestCount)
        assertEquals(config.value, AppMmKv.configState.value)
    }
}

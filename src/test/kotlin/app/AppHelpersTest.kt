/*
 * Robolectric tests of app helpers: the light watcher's thresholds and rate limit, CallStatistic's
 * ordered parameter map, the encrypted JSON-array request body, and FlowBus sticky events through
 * cleanup and posting order.
 */
package app

import android.app.Application
import android.hardware.Sensor
import androidx.test.core.app.ApplicationProvider
import app.monitor.CallStatistic
import app.scan.feedback.LightSensorWatcher
import app.signing.EncryptJsonArrayRequest
import com.cyroro.gccljsw.utils.flowbus.FlowBus
import com.daldero.library.net.encrypt.ZJEncrypt
import com.google.gson.JsonParser
import network.NetworkConfig
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun lightWatcherReportsDarkAndBrightAtItsThresholdsAndSkipsEventsTooSoon() {
        val seen = ArrayList<String>()
        val watcher = LightSensorWatcher(app)
        watcher.setListener { low, value -> seen += "$low:$value" }
        // Expected results: 45 lux reports dark, 46 and 99 report nothing, 100 reports bright, and
        // 10 is skipped because its throttle time was not reset.
        for (lux in floatArrayOf(45f, 46f, 99f, 100f, 10f)) {
            if (lux != 10f) watcher.lastEventTime = 0 // 10 lux comes too soon after the last sample
            watcher.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_LIGHT), floatArrayOf(lux)).build())
        }
        assertEquals(listOf("true:45.0", "false:100.0"), seen)
    }

    @Test
    fun callStatisticBuildsItsParameterMapInOrder() {
        val stat = CallStatistic().setApiName("scan").setCaller("home").setCallTimes(3).startMonitor(1_000)
        val params = stat.endMonitor().build()
        assertEquals(listOf("apiName", "caller", "callTimes", "monitorStartTime", "monitorEndTime", "monitorCostTime"), params.keys.toList())
        assertEquals("3", params["callTimes"])
        // Cost is counted in whole seconds from the 1000 ms start: an end time of 5500 gives (5500
        // − 1000) / 1000 = 4.
        assertEquals(((params["monitorEndTime"]!!.toLong() - 1_000) / 1000).toString(), params["monitorCostTime"])
        assertEquals("CALL_STATISTIC", stat.type)
    }

    @Test
    fun encryptedJsonArrayCarriesTheArrayInTheEncryptedPayload() {
        NetworkConfig.setApplication(app)
        val request = EncryptJsonArrayRequest("http://localhost/a").addHeader("system", "android")
        request.addAll(listOf(mapOf("id" to 1)))
        val body = Buffer().also { request.getRequestBody().writeTo(it) }.readUtf8()
        // The body is a JSON object whose encryptData string decodes to an object holding the
        // array under data and the headers under headers.
        val sent = JsonParser.parseString(ZJEncrypt.ZJ_decode_synced(app, JsonParser.parseString(body).asJsonObject["encryptData"].asString)).asJsonObject
        assertEquals(1, sent["data"].asJsonArray[0].asJsonObject["id"].asInt)
        assertEquals("android", sent["headers"].asJsonObject["system"].asString)
    }

    private data class Notice(val n: Int)
    /**
     * Step carries its round, so each round's last event differs from the previous round's.
     */
    private data class Step(val round: Int, val n: Int)

    @Test
    fun stickyEventPostedBeforeAnySubscriberOutlivesTheIdleCleanup() {
        FlowBus.postEvent(Notice(1), sticky = true)
        /**
         * Posting completes later, so the loop waits until the sticky store holds the event before
         * cleanup runs.
         */
        while (FlowBus.getEvents<Notice>(isSticky = true).isEmpty()) Thread.sleep(1)
        // the bus's timer runs its cleanup every 30 minutes: run it now
        FlowBus::class.java.getDeclaredMethod("cleanup").apply { isAccessible = true }.invoke(FlowBus)
        /**
         * The sticky event must survive cleanup even though nothing has subscribed to it.
         */
        assertEquals(listOf(Notice(1)), FlowBus.getEvents<Notice>(isSticky = true))
    }

    @Test
    fun eventsPostedTogetherAreEmittedInPostingOrder() {
        repeat(20) { round ->
            FlowBus.postEvents((1..100).map { Step(round, it) }, sticky = true)
            // The empty task is queued after the posts; waiting on it is how the test knows they
            // have been handled.
            FlowBus.executor.submit {}.get()
            // a sticky subscriber gets the last event emitted: it must be the last one posted
            assertEquals(listOf(Step(round, 100)), FlowBus.getEvents<Step>(isSticky = true))
        }
    }
}

/*
 * Runs VipViewModel's purchase flow against a MockWebServer: list the prices, create an order,
 * then query its state once a payment is pending. A paid answer is followed by a config refresh
 * that turns the stored VIP state and AdsManager.isVipUser on; an unpaid one stops after three
 * requests. setUp clears the stored config and the VIP flag because both live in process-wide
 * singletons.
 */
package com.cyroro.gccljsw.vm

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.mime.IapPurchaseHelper
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.daldero.library.ads.AdsManager
import com.daldero.library.net.encrypt.ZJEncrypt
import network.NetworkConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        useInMemoryDatabase()
        server.start()
        NetworkConfig.init(app, server.url("/api/").toString())
        AppMmKv.configState.value = null
        AdsManager.isVipUser = false
    }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(json: String) = server.enqueue(
        MockResponse().setBody("""{"code":200,"message":"ok","encryptData":"${ZJEncrypt.ZJ_encode_synced(app, json)}"}""")
    )

    /**
     * Spins the main looper for up to ten seconds; a null receiver, or a value still null at the
     * end, fails with a NullPointerException.
     */
    private fun <T> LiveData<T>?.await(): T {
        val end = System.currentTimeMillis() + 10_000
        while (this!!.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return this.value!!
    }

    /** Lists the prices, then orders the second price with the second way; gives the order request's body and the order number. */
    private fun order(vm: VipViewModel): Pair<String, String> {
        answer("""{"payPrices":[{"id":11,"name":"month","discountPrice":"990","initialPrice":"1990","intro":""},
            {"id":12,"name":"year","discountPrice":"6800","initialPrice":"9900","intro":"best"}],
            "payWays":[{"id":3,"name":"WeChat"},{"id":4,"name":"web"}]}""")
        val list = vm.getVipList().await()
        assertEquals(listOf(11, 12), list.payPrices.map { it.id })
        assertEquals("year", list.payPrices[1].name)
        // Removes the price-list request from the recorded queue, so the next takeRequest gives
        // the order request.
        server.takeRequest()
        answer("""{"orderNo":"N7","money":6800,"payUrl":"https://pay.example/N7"}""")
        // Orders price id 12 with way id 4, the second entry of each list.
        val order = vm.createMemberOrder(list.payPrices[1].id, list.payWays[1].id).await()
        return server.takeRequest().body.readUtf8() to order.orderNo
    }

    @Test
    fun paidOrderTurnsTheStoredVipStateOn() {
        val vm = VipViewModel()
        val (body, orderNo) = order(vm)
        assertEquals("N7", orderNo)
        assertTrue(body, body.contains("4"))  // the chosen way (its key and the price's are hidden strings, so they collide here)
        assertNull(vm.queryOrderState())  // nothing is queried before a payment was started

        // Once orderPending is set, queryOrderState sends a query; the two answers queue the order
        // state and then the refreshed config.
        vm.orderPending = true
        answer("""{"orderNo":"N7","orderStatus":1,"vipIsValid":1}""")
        answer("""{"isEnabledVip":1,"vipIsValid":1}""")
        val query = vm.queryOrderState().await()
        assertTrue(query.isPaid)
        // The first two recorded requests were taken inside order, so this one is the state query.
        assertTrue(server.takeRequest().body.readUtf8().contains("N7"))
        assertTrue(AppMmKv.configState.value!!.isVipValid)
        assertTrue(AdsManager.isVipUser)
    }

    @Test
    fun inAppPurchaseEndsUnpaidAndLeavesVipOff() {
        AppMmKv.configState.value = ConfigBean(isEnabledVip = 1, isEnabledHuaweiIapGzr = 1)
        val vm = VipViewModel()
        assertTrue(vm.vip)
        order(vm)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        IapPurchaseHelper.launchPurchase(activity, "p12", "N7", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)  // no payment screen opens
        vm.orderPending = true

        answer("""{"orderNo":"N7","orderStatus":0,"vipIsValid":0}""")
        assertFalse(vm.queryOrderState().await().isPaid)
        assertEquals(3, server.requestCount)  // no config refresh after an unpaid answer
        // The config stored at the start has no vipIsValid, so it stays invalid.
        assertFalse(AppMmKv.configState.value!!.isVipValid)
        assertFalse(AdsManager.isVipUser)
    }
}

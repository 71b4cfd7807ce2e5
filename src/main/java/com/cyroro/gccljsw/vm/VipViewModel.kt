/*
 * Drives a membership purchase flow: it loads the plan list, creates an order and polls that
 * order's status. Each request runs inside rxHttpRequestCallBack and posts its result to
 * iAwaitLiveData. createMemberOrder stores the order number that queryOrderState later reads, so
 * an order must be created before polling. Polling also needs orderPending set by the caller, or
 * it returns null.
 */
package com.cyroro.gccljsw.vm

import com.blankj.utilcode.util.LogUtils
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.GetOrderBean
import com.cyroro.gccljsw.data.bean.QueryOrderBean
import com.cyroro.gccljsw.data.bean.VipBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.net.NetRequestHelp
import com.daldero.library.ads.AdsManager
import me.hgj.mvvmhelper.ext.toJsonStr
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack
import rxhttp.retry

class VipViewModel : AppViewModel() {
    /**
     * Gate for queryOrderState; while false, no status request is built.
     */
    var orderPending = false
    private var orderNo = ""
    var payWayId = 0
    var payPriceId = 0
    var couponId = 0
    var vip = false
    var vipBean: VipBean? = null

    init {
        // Read once at construction; a null cached config gives false.
        vip = AppMmKv.configState.value?.isHuaweiIapEnabled ?: false
    }

    fun createMemberOrder(
        payPriceId: Int,
        payWayId: Int,
        couponId: Int = -1
    ) = rxHttpRequestCallBack<GetOrderBean> {
        onRequest = {
            val hashMapOf = mutableMapOf(
                StringDecoder.decode(
                    "",
                    ""
                ) to payPriceId,
                StringDecoder.decode(
                    "",
                    ""
                ) to payWayId,
            )
            if (couponId != -1) {
                hashMapOf[StringDecoder.decode("", "")] = couponId
            }
            val orderBean = NetRequestHelp.createOrder(
                hashMapOf
            ).await()
            orderNo = orderBean.orderNo
            this@rxHttpRequestCallBack.iAwaitLiveData?.postValue(orderBean)
        }
    }

    fun getVipList(
        scheme: String = if (vip) StringDecoder.decode("", "") else StringDecoder.decode(
            "",
            ""
        )
    ) = rxHttpRequestCallBack<VipBean> {
        onRequest = {
            val params = mutableMapOf<String, Any>(
                StringDecoder.decode(
                    "",
                    ""
                ) to 1,
            )
            if (scheme.isNotEmpty()) {
                params[StringDecoder.decode("", "")] = scheme
                if (this@VipViewModel.vip) {
                    params[StringDecoder.decode("", "")] = 10
                }
            }
            LogUtils.iTag(
                StringDecoder.decode("", ""),
                ("getVipList: ${params} scheme: ${scheme}" + "${this@VipViewModel.vip}")
            )
            val httpRequest = NetRequestHelp.checkVip(params.toJsonStr())
            vipBean = httpRequest.retry(3, 500).await()
            this@rxHttpRequestCallBack.iAwaitLiveData?.postValue(vipBean)
        }
    }

    fun queryOrderState() = if (orderPending) {
        // Null until createMemberOrder has stored an order number.
        if (orderNo.isEmpty()) null
        else rxHttpRequestCallBack<QueryOrderBean> {
            onRequest = {
                val orderBean = NetRequestHelp.queryOrder(
                    orderNo
                ).await()
                if (orderBean.orderStatus == 1) {
                    val configBean = NetRequestHelp.fetchConfig().await()
                    AppMmKv.configState.value = configBean
                    AdsManager.isVipUser = configBean.isVipValid
                }
                this@rxHttpRequestCallBack.iAwaitLiveData?.postValue(orderBean)
            }
        }
    } else {
        null
    }
}

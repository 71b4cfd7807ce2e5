/*
 * Sells a VIP subscription through Huawei in-app purchase. onCreate sets up the edge-to-edge
 * layout, loads the price list and wires up the buttons. The first price and first pay way from
 * VipViewModel become the selection that purchaseVip sends to createMemberOrder.
 * handleOrderCreated then launches the IAP purchase for the returned order number. On each resume,
 * the screen observes the order query and shows a success, retry or contact dialog depending on
 * orderStatus and viewModel.orderPending. Login events arriving on LiveEventBus rewrite the
 * AppMmKv config and user state along with the session header.
 */
package com.cyroro.gccljsw.ui.activity.vip

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.util.IapClientHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyroro.gccljsw.MainActivity
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.bean.GetOrderBean
import com.cyroro.gccljsw.data.bean.QueryOrderBean
import com.cyroro.gccljsw.data.bean.UserBean
import com.cyroro.gccljsw.data.bean.VipBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.databinding.ActivityMeasureHwSubBinding
import com.cyroro.gccljsw.ui.activity.settings.WebViewActivity
import com.cyroro.gccljsw.utils.ext.fromHtmlStr
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.utils.ext.vibrate
import com.cyroro.gccljsw.vm.VipViewModel
import com.daldero.module.user.data.LoginEventData
import app.mime.DecimalCalculator
import app.mime.IapPurchaseHelper
import network.NetworkConfig
import com.lxj.xpopup.XPopup
import config.AppConfig
import me.hgj.mvvmhelper.ext.clickNoRepeat
import me.hgj.mvvmhelper.ext.dismissLoadingExt
import me.hgj.mvvmhelper.ext.getStringExt
import me.hgj.mvvmhelper.ext.gone
import me.hgj.mvvmhelper.ext.gson
import me.hgj.mvvmhelper.ext.showLoadingExt
import me.hgj.mvvmhelper.ext.toJsonStr
import me.hgj.mvvmhelper.ext.visible
import me.jessyan.autosize.utils.AutoSizeUtils

class MeasureHwSubActivity : BaseBindActivity() {

    val binding by lazy { ActivityMeasureHwSubBinding.inflate(layoutInflater) }
    /**
     * Set only by bindPriceInfo, always to the first entry, and cleared in onDestroy. purchaseVip
     * checks it for null before handleOrderCreated dereferences it with !!.
     */
    private var selectedPrice: VipBean.PayPrice? = null
    private var selectedPayWay: VipBean.PayWay? = null
    /**
     * Its orderPending flag is set once a purchase is launched and read by handleQueryResult to
     * choose between the retry dialog and the contact dialog.
     */
    val viewModel by viewModels<VipViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ═══════════════════════════════════════════════════════════
        //  启用 Edge-to-Edge（自动控制状态栏/导航栏透明和图标颜色）
        // ═══════════════════════════════════════════════════════════
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                Color.parseColor(StringDecoder.decode("", ""))
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", ""))
            )
        )

        // The status bar and navigation bar styles are applied before the content is set.
        setContentView(binding.root)

        // ═══════════════════════════════════════════════════════════
        //  处理 WindowInsets（确保内容不被系统栏遮挡）
        // ═══════════════════════════════════════════════════════════
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding the root by the system bar insets keeps content out from under the
            // transparent bars that edge-to-edge draws.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }



    // Until the prices arrive, selectedPrice and selectedPayWay are null, so tapping pay early
    // does nothing.
    loadPrices()
    bindClickListeners()

    StringDecoder.decode("", "").trackEvent()
}

private fun bindClickListeners() {
    // 关闭按钮
    binding.btnSubCancel.clickNoRepeat {
        StringDecoder.decode("", "").trackEvent()
        // Closing does not just pop back; it starts MainActivity explicitly and finishes this
        // screen.
        startActivity(Intent(this@MeasureHwSubActivity, MainActivity::class.java))
        finish()
    }

    // 协议勾选
    binding.btnVipAgreement.clickNoRepeat(100L) {
        vibrate(20)
        // The view's isSelected flag serves as the checkbox state that purchaseVip checks;
        // onResume may overwrite it.
        binding.btnVipAgreement.isSelected = !binding.btnVipAgreement.isSelected
    }

    // 自动续费勾选
    binding.btnVipAutoRenewal.clickNoRepeat(100L) {
        vibrate(20)
        binding.btnVipAutoRenewal.isSelected = !binding.btnVipAutoRenewal.isSelected
    }

    // 用户协议
    binding.tvVipAgreement.clickNoRepeat {
        WebViewActivity.start(
            this@MeasureHwSubActivity,
         StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    // 自动续费协议
    binding.tvVipAutoRenewal.clickNoRepeat {
        WebViewActivity.start(
            this@MeasureHwSubActivity,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    // 支付按钮
    binding.btnPay.clickNoRepeat {
        StringDecoder.decode("", "").trackEvent()
        purchaseVip()
    }
}

/**
 * 加载价格列表
 */
fun loadPrices() {
    // getVipList may return null, in which case nothing is observed. Each emission rebinds the
    // prices and resets the selection to the first entries.
    viewModel.getVipList(StringDecoder.decode("", ""))?.observe(this@MeasureHwSubActivity, Observer { vipList ->
        bindPriceInfo(vipList)
    })
}

/**
 * 绑定价格信息到界面
 */
private fun bindPriceInfo(vipList: VipBean) {
    // If either list is empty, the selection stays null and the pay button silently does nothing.
    if (vipList.payPrices.isEmpty() || vipList.payWays.isEmpty()) {
        return
    }

    selectedPrice = vipList.payPrices[0]
    selectedPayWay = vipList.payWays[0]

    // The dp value is converted to pixels because setFontSize is called with isSp = false, which
    // makes SpanUtils treat the size as pixels.
    val tv78px = AutoSizeUtils.dp2px(this@MeasureHwSubActivity, 78f)

    // 现价
    SpanUtils.with(binding.tvVipPrice)
        .append(StringDecoder.decode("", ""))
        .append(
            DecimalCalculator.divideToString(
                selectedPrice!!.discountPrice,
                StringDecoder.decode("", ""),
                2
            )
        )
        .setFontSize(tv78px, false)
        .setBold()
        .create()

    // 原价
    SpanUtils.with(binding.tvVipOldPrice)
        .append("${DecimalCalculator.divideToString(selectedPrice!!.initialPrice, StringDecoder.decode("", ""), 1)}")
        .setStrikethrough()
        .create()

    // 提示文本
    val config = AppMmKv.configState.value
    val tipsText = config?.subUrlHintStr
    // If the config or its hint string is null, the text is cleared rather than left stale.
    binding.tvVipTips.text = if (config != null && tipsText != null) {
        tipsText.fromHtmlStr()
    } else {
        null
    }
}

/**
 * 购买VIP
 */
fun purchaseVip() {
    val config = AppMmKv.configState.value
    // The login check runs only when a config is loaded; with a null config, the purchase
    // continues.
    if (config != null && !config.checkPayLogin()) {
        return
    }

    // Both boxes must be selected; onResume may pre-select them depending on isEnabledSubPayUrl.
    if (!binding.btnVipAgreement.isSelected || !binding.btnVipAutoRenewal.isSelected) {
        showToast(StringDecoder.decode("", ""))
        return
    }

    if (selectedPayWay == null || selectedPrice == null) {
        return
    }

    showLoadingExt(StringDecoder.decode("", ""))

    viewModel.createMemberOrder(
        selectedPrice!!.id,
        selectedPayWay!!.id,
        -1
    )?.observe(this@MeasureHwSubActivity, Observer { getOrderBean ->
        handleOrderCreated(getOrderBean)
    })

    dismissLoadingExt()
}

private fun handleOrderCreated(getOrderBean: GetOrderBean) {
    StringDecoder.decode("", "")
    // The server order number is passed to the IAP helper as orderId, which ties the store
    // purchase to this order.
    val orderStr = getOrderBean.orderNo

    IapPurchaseHelper.launchPurchase(
        this@MeasureHwSubActivity,
        iapProductId = selectedPrice!!.iapProductId,
        orderId = orderStr,
        priceType = 2
    )

    // Set after the purchase is launched, so the next non-success query result offers a retry
    // instead of the contact dialog.
    viewModel.orderPending = true
}



override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only results with request code 5555 are parsed as IAP purchase results. On
    // ORDER_STATE_SUCCESS, the code stores true in AppMmKv.isVibrationEnabled; the other listed
    // codes just return.
    if (requestCode == 5555) {
        if (data == null) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return
        }

        val purchaseResultInfo = Iap.getIapClient(this)
            .parsePurchaseResultInfoFromIntent(data)

        // The when has no else branch, so any unlisted return code falls through and nothing
        // happens.
        when (purchaseResultInfo.returnCode) {
            OrderStatusCode.ORDER_STATE_SUCCESS -> {
                val inAppPurchaseData = purchaseResultInfo.inAppPurchaseData
                val inAppSignature = purchaseResultInfo.inAppDataSignature

                inAppPurchaseData.toJsonStr()
                inAppSignature.toJsonStr()

                AppMmKv.isVibrationEnabled = true
                return
            }

            OrderStatusCode.ORDER_STATE_CANCEL -> {
                val returnCode = purchaseResultInfo.returnCode
                StringBuilder().append("会员取消支付！")
                    .append(returnCode)
                return
            }

            OrderStatusCode.ORDER_STATE_FAILED, 1, OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                val returnCode = purchaseResultInfo.returnCode
                StringBuilder().append("")
                    .append(returnCode)
                return
            }
        }

    } else if (requestCode == 6666 && data != null) {
        // Results with request code 6666 are read only when data is non-null.
        val returnCode = IapClientHelper.parseRespCodeFromIntent(data)
        StringBuilder().append("华为登录成功, returnCode: ")
            .append(returnCode)
    }
}

/**
 * Held in a field so that the exact instance registered in onResume can be removed in onDestroy.
 */
private val loginObserver = Observer<LoginEventData> { loginData ->
    onLoginEvent(loginData)
}

private fun onLoginEvent(loginData: LoginEventData) {
    // The config is replaced wholesale from the JSON in the login event, and the user JSON is
    // parsed separately.
    AppMmKv.configState.value =
        gson.fromJson(loginData.loginConfigStr, ConfigBean::class.java)
    val userBean = gson.fromJson(loginData.loginUserStr, UserBean::class.java)

    // The session id is set as a network header before the user fields are written to the AppMmKv
    // states.
    NetworkConfig.addHeader(StringDecoder.decode("", ""), userBean.sessionId)
    AppMmKv.unreadCountState.value = userBean.user.isGuest
    AppMmKv.deviceIdState.value = userBean.user.nickName
    AppMmKv.tokenState.value = userBean.user.id

    // Reads back the two values written just above, so it must stay after those assignments.
    AppConfig.updateUser(AppMmKv.deviceIdState.value, AppMmKv.tokenState.value)
}

override fun onDestroy() {
    super.onDestroy()
    // Unregisters the observeForever registration made in onResume, which is not tied to the
    // lifecycle.
    LiveEventBus.get(StringDecoder.decode("", ""), LoginEventData::class.java)
        .removeObserver(loginObserver)
    selectedPrice = null
        selectedPayWay = null
}

override fun onResume() {
    super.onResume()

    observeOrderQuery()

    LiveEventBus.get(StringDecoder.decode("", ""), LoginEventData::class.java)
        .observeForever(loginObserver)

    StringDecoder.decode("", "")
    val config = AppMmKv.configState.value
    val enablePayUrl = config?.isEnabledSubPayUrl

    // Value 0 hides the agreement row and pre-selects both boxes. Value 1 shows the row
    // unselected, so the user must tick both. Value 2 shows the row pre-selected. A null or any
    // other value leaves the row and boxes unchanged.
    when (enablePayUrl) {
        0 -> {
            binding.llVipAgreement.gone()
            binding.btnVipAgreement.isSelected = true
            binding.btnVipAutoRenewal.isSelected = true
        }
        1 -> {
            binding.llVipAgreement.visible()
            binding.btnVipAgreement.isSelected = false
            binding.btnVipAutoRenewal.isSelected = false
        }
        2 -> {
            binding.llVipAgreement.visible()
            binding.btnVipAgreement.isSelected = true
            binding.btnVipAutoRenewal.isSelected = true
        }
    }
}

/**
 * 观察订单查询状态
 */
fun observeOrderQuery() {
    // queryOrderState may return null, in which case no result is handled.
    viewModel.queryOrderState()?.observe(this@MeasureHwSubActivity, Observer { queryOrderBean ->
        onQueryOrderResult(queryOrderBean)
    })
}

/**
 * 处理订单查询结果
 */
private fun onQueryOrderResult(queryOrderBean: QueryOrderBean) {
    handleQueryResult(queryOrderBean)
}

/**
 * 处理查询结果
 */
fun handleQueryResult(queryOrderBean: QueryOrderBean) {
    // Status 1 shows the success dialog, and confirming it goes home. Any other status shows the
    // retry dialog if a purchase was pending, otherwise the contact dialog.
    if (queryOrderBean.orderStatus == 1) {
        viewModel.orderPending = false
        // The dialog is built on whatever activity is on top, not necessarily this one.
        XPopup.Builder(ActivityUtils.getTopActivity())
            .asConfirm(
                StringDecoder.decode("", ""),
                "恭喜您，本次成功开通${getStringExt(R.string.app_name)}[VIP]"
            ) {
                navigateHome()
            }
            .show()
    } else {
        if (viewModel.orderPending) {
            // Clearing the flag before the dialog means a later non-success result shows the
            // contact dialog instead of another retry prompt.
            viewModel.orderPending = false
            // In this XPopup asConfirm overload, the first lambda is the confirm action (retry)
            // and the second is the cancel action. The trailing false keeps the cancel button
            // visible.
            XPopup.Builder(ActivityUtils.getTopActivity())
                .asConfirm(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    {
                        this@MeasureHwSubActivity.retryQuery()
                    },
                    {
                        this@MeasureHwSubActivity.onCancelDialog()
                    },
                    false
                )
                .show()
        } else {
            val config = AppMmKv.configState.value
            // The format string receives the config's theMobileContact, which is null when no
            // config is loaded.
            XPopup.Builder(ActivityUtils.getTopActivity())
                .asConfirm(
                    StringDecoder.decode("", ""),
                    String.format(
                        StringDecoder.decode("", ""),
                        config?.theMobileContact
                    )
                ) {
                    this@MeasureHwSubActivity.onDismissDialog()
                }
                .show()
        }
    }
}

private fun navigateHome() {
    // Same exit path as the close button: start MainActivity and finish this screen.
    startActivity(Intent(this@MeasureHwSubActivity, MainActivity::class.java))
    finish()
}

private fun retryQuery() {
    viewModel.orderPending = true
    observeOrderQuery()
    viewModel.orderPending = false
}

private fun onCancelDialog() {
}

private fun onDismissDialog() {
}

}

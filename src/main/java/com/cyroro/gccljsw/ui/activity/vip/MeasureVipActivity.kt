/*
 * Runs the VIP purchase screen: a banner, a three-column grid of price plans and a two-column grid
 * of pay channels, both filled from VipViewModel.getVipList, with the chosen items held in the
 * view model's payWayId and payPriceId. Tapping pay runs startPurchase, and requestOrder then
 * creates an order and hands it to Huawei IAP, a WeChat pay request or a web page, setting
 * orderPending. On each onResume the order query is observed again, and showOrderResultDialog
 * picks a success, retry or contact dialog from the result. A login event observer, registered in
 * onResume and removed in onDestroy, copies the config, session header and user values into
 * AppMmKv and AppConfig.
 */
package com.cyroro.gccljsw.ui.activity.vip

import android.annotation.SuppressLint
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
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.util.IapClientHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyroro.gccljsw.MainActivity
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.bean.QueryOrderBean
import com.cyroro.gccljsw.data.bean.UserBean
import com.cyroro.gccljsw.data.bean.VipBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.databinding.ActivityMeasureVipBinding
import com.cyroro.gccljsw.databinding.VipCommodityLayoutBinding
import com.cyroro.gccljsw.databinding.VipPayChannelLayoutBinding
import com.cyroro.gccljsw.ui.activity.settings.PayWebViewActivity
import com.cyroro.gccljsw.ui.activity.settings.WebViewActivity
import com.cyroro.gccljsw.utils.ext.setExitOnBackPressedCallback
import com.cyroro.gccljsw.utils.ext.setStrikeThrough
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.utils.ext.vibrate
import com.cyroro.gccljsw.vm.VipViewModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.daldero.module.user.data.LoginEventData
import config.AppConfig
import app.mime.IapPurchaseHelper
import me.hgj.mvvmhelper.ext.clickNoRepeat
import me.hgj.mvvmhelper.ext.dismissLoadingExt
import me.hgj.mvvmhelper.ext.getStringExt
import me.hgj.mvvmhelper.ext.gone
import me.hgj.mvvmhelper.ext.gson
import me.hgj.mvvmhelper.ext.showLoadingExt
import me.hgj.mvvmhelper.ext.toJsonStr
import me.hgj.mvvmhelper.ext.visible
import me.hgj.mvvmhelper.ext.visibleOrGone
import me.jessyan.autosize.utils.AutoSizeUtils
import network.NetworkConfig
import com.lxj.xpopup.XPopup

class MeasureVipActivity : BaseBindActivity() {

    val binding by lazy { ActivityMeasureVipBinding.inflate(layoutInflater) }
    /**
     * Read from the launching intent, defaulting to false; the back press, the cancel button and
     * the success dialog all use it to decide whether MainActivity is started before this screen
     * finishes.
     */
    val isReturnToMain: Boolean by lazy {
        intent.getBooleanExtra(StringDecoder.decode("", ""), false)
    }

    /**
     * Built lazily, so the WeChat API object is created only when an order comes back with
     * payParam.
     */
    val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, StringDecoder.decode("", ""))
    }
    private val viewModel: VipViewModel by viewModels()

    /**
     * Parses the two JSON strings of the login event with gson and sends the session id as a
     * network header; AppConfig.updateUser reads the device and token states just written, so it
     * must stay after those assignments.
     */
    private val loginObserver = Observer<LoginEventData> {
        AppMmKv.configState.value = gson.fromJson(it.loginConfigStr, ConfigBean::class.java)
        val userBean = gson.fromJson(it.loginUserStr, UserBean::class.java)
        NetworkConfig.addHeader(StringDecoder.decode("", ""), userBean.sessionId)
        AppMmKv.unreadCountState.value = userBean.user.isGuest
        // 保存登录后的设备ID和Token
        AppMmKv.deviceIdState.value = userBean.user.nickName
        AppMmKv.tokenState.value = userBean.user.id

        AppConfig.updateUser(
            AppMmKv.deviceIdState.value,
            AppMmKv.tokenState.value
        )

    }

    /**
     * Sets the agreement row from isEnabledPayUrl: 0 hides it and preselects the toggle, 1 shows
     * it unticked so the user must tick it, 2 shows it pre-ticked, and null or any other value
     * leaves the layout defaults; startPurchase skips the toggle check only for 0.
     */
    private fun initView() {

        StringDecoder.decode("", "")
        AppMmKv.configState.value?.isEnabledPayUrl
        when (AppMmKv.configState.value?.isEnabledPayUrl) {
            0 -> {
                binding.llVipAgreement.gone()
                binding.btnAgreementSelector.isSelected = true
            }

            1 -> {
                binding.llVipAgreement.visible()
                binding.btnAgreementSelector.isSelected = false
            }

            2 -> {
                binding.llVipAgreement.visible()
                binding.btnAgreementSelector.isSelected = true
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.parseColor(StringDecoder.decode("", ""))),
            navigationBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", ""))
            )
        )
        setContentView(binding.root)
        // Edge-to-edge drawing puts content behind the system bars, so the root is padded by the
        // bar insets; the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main)
        { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Both recyclers must be set up before requestVipList, because its observer writes to
        // bindingAdapter.models, which exists only after setup.
        initView()

        setupBanner()
        setupPriceRecycler()
        setupPayChannelRecycler()
        bindClicks()

        requestVipList()

        // Back press follows the same route as the cancel button.
        setExitOnBackPressedCallback {
            if (isReturnToMain) {
                val mainIntent = Intent(this, MainActivity::class.java)
                startActivity(mainIntent)
                finish()
            } else {
                this.finish()
            }
        }
        StringDecoder.decode("", "").trackEvent()
    }


    override fun onDestroy() {
        super.onDestroy()
        // observeForever is not tied to the lifecycle, so the observer added in onResume is
        // removed here to stop it outliving the activity.
        LiveEventBus.get(StringDecoder.decode("", ""), LoginEventData::class.java).removeObserver(loginObserver)
    }

    override fun onResume() {
        super.onResume()

        // Observing on every resume means that coming back from the payment app or page triggers
        // the order query and its result dialog.
        observeQueryOrder()


        LiveEventBus.get(StringDecoder.decode("", ""), LoginEventData::class.java).observeForever(loginObserver)
    }

    fun setupBanner() {

        val list = listOf(
            R.drawable.img_vip_banner_1, R.drawable.img_vip_banner_2
        )
        binding.vipBanner.apply {
            // Items are local drawable ids that Glide loads into each holder's image view; a null
            // holder or item view binds nothing.
            setAdapter(object : BannerImageAdapter<Int>(list) {
                override fun onBindView(
                    holder: BannerImageHolder?,
                    imgResId: Int?,
                    position: Int,
                    size: Int
                ) {
                    holder?.itemView?.let { itemView ->
                        Glide.with(itemView).load(imgResId).into(holder.imageView)
                    }
                }
            })
            // Ties the banner's auto-loop to this activity's lifecycle.
            addBannerLifecycleObserver(this@MeasureVipActivity)

            isAutoLoop(true)
            setUserInputEnabled(true)
            setIndicator(binding.bannerIndicator, false)
            setBannerGalleryEffect(0, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5555 carries the IAP purchase result and 6666 the sign-in result; any other request code
        // is ignored here.
        when (requestCode) {
            // Huawei IAP purchase result
            5555 -> {
                // Parsing needs the result intent, so a null one ends handling early.
                if (data == null) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    return
                }
                val purchaseResultInfo = Iap.getIapClient(this)
                    .parsePurchaseResultInfoFromIntent(data)
                // Only returnCode 0 changes state, by setting AppMmKv.isVibrationEnabled; 60000
                // and -1, 1 and 60051 only build strings, and any other code does nothing.
                when (purchaseResultInfo.returnCode) {
                    0 -> {
                        val inAppPurchaseData = purchaseResultInfo.inAppPurchaseData
                        val inAppSignature = purchaseResultInfo.inAppDataSignature
                        inAppPurchaseData.toJsonStr()
                        inAppSignature.toJsonStr()

                        AppMmKv.isVibrationEnabled = true
                    }
                    60000 -> {
                        StringBuilder().append("会员取消支付！").append(purchaseResultInfo.returnCode)
                    }
                    -1, 1, 60051 -> {
                        StringBuilder().append("").append(purchaseResultInfo.returnCode)
                    }
                }
            }

            // Huawei sign-in result
            6666 -> {
                if (data == null) return
                val returnCode = IapClientHelper.parseRespCodeFromIntent(data)
                StringBuilder().append("华为登录成功, returnCode: ").append(returnCode)

            }
        }
    }

    /**
     * mCouponId defaults to -1 and is passed through to the order request unchanged.
     */
    fun startPurchase(mCouponId: Int = -1) {
        // The login check runs only when a config is loaded; with a null config it is skipped.
        if (AppMmKv.configState.value != null && !AppMmKv.configState.value!!.checkPayLogin()) {
            return
        }
        // Proceeds when isEnabledPayUrl is 0 or the toggle is ticked; for example, a value of 1
        // with the toggle unticked shows a toast and stops.
        if (!(AppMmKv.configState.value?.isEnabledPayUrl == 0 || binding.btnAgreementSelector.isSelected)) {
            showToast(StringDecoder.decode("", ""))
            return
        }
        showLoadingExt(StringDecoder.decode("", ""))
        // The plan is taken by payWayId from payPrices and the channel by payPriceId from payWays;
        // a null bean or list reloads the VIP list instead of ordering, and a non-null index must
        // lie inside its list.
        val mStoreId = viewModel.vipBean?.payPrices?.get(viewModel.payWayId)
        val mPayId = viewModel.vipBean?.payWays?.get(viewModel.payPriceId)
        if (mStoreId == null || mPayId == null) {
            requestVipList()
        } else {
            requestOrder(mStoreId.id, mPayId.id, mCouponId)
        }
        dismissLoadingExt()
    }


    fun requestVipList() {
        // getVipList may return null, in which case nothing is observed; each call adds another
        // observer bound to this activity.
        viewModel.getVipList()?.observe(this) { vipData ->
            binding.rvVipCommodity.bindingAdapter.models = vipData.payPrices
            binding.rvPayChannel.bindingAdapter.models = vipData.payWays
        }
    }


    fun requestOrder(mStoreId: Int, mPayId: Int, mCouponId: Int = -1) {
        // The order result is routed by viewModel.vip first, then by payParam, then by payUrl;
        // each hand-off sets orderPending so the next query on resume can show the retry dialog.
        viewModel.createMemberOrder(mStoreId, mPayId, mCouponId)?.observe(this) {
            if (viewModel.vip) {
                val mPayPrice = viewModel.vipBean?.payPrices?.get(viewModel.payWayId)
                // The IAP product id comes from the plan selected by payWayId; the !! requires the
                // bean and that plan to be present.
                IapPurchaseHelper.launchPurchase(
                    this,
                    mPayPrice!!.iapProductId,
                    it.orderNo,
                    0
                )
                viewModel.orderPending = true
            } else {
                if (it.payParam != null) {
                    val response = it.payParam
                    // Copies each field of payParam one-to-one into the WeChat pay request before
                    // sending it.
                    val request = PayReq().apply {
                        appId = response.appid
                        partnerId = response.partnerid
                        prepayId = response.prepayid
                        nonceStr = response.noncestr
                        timeStamp = response.timestamp
                        packageValue = response.paypackage
                        sign = response.sign
                    }
                    wxApi.sendReq(request)
                    viewModel.orderPending = true
                } else {
                    it.payUrl?.let { url ->
                        PayWebViewActivity.launch(this, url)
                        viewModel.orderPending = true
                    } ?: run {
                        showToast(StringDecoder.decode("", ""))
                    }
                }
            }
        }
    }

    private fun observeQueryOrder() {
        // queryOrderState may return null, in which case no dialog appears.
        viewModel.queryOrderState()?.observe(this) { orderData ->
            showOrderResultDialog(orderData)
        }
    }

    private fun showOrderResultDialog(orderData: QueryOrderBean) {
        // Branch order matters: orderStatus 1 wins whatever orderPending is; otherwise a pending
        // order gets the retry dialog once, since it clears the flag, and a later unpaid result
        // gets the contact dialog built from theMobileContact.
        when {
            orderData.orderStatus == 1 -> {
                viewModel.orderPending = false
                // Dialogs are attached to the current top activity, which can be a different
                // screen from this one.
                XPopup.Builder(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                    .asConfirm(
                        StringDecoder.decode("", ""),
                        "恭喜您，本次成功开通${getStringExt(R.string.app_name)}[VIP]"
                    ) {
                        finishAfterPurchase()
                    }.show()
            }

            viewModel.orderPending -> {
                viewModel.orderPending = false
                XPopup.Builder(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                    .asConfirm(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        { retryQueryOrder() },
                        { onDialogCancel() },
                        false
                    ).show()
            }

            else -> {
                val message = StringDecoder.decode("", "").format(AppMmKv.configState.value?.theMobileContact)
                XPopup.Builder(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                    .asConfirm(StringDecoder.decode("", ""), message, {
                        onDialogDismiss()
                    }).show()
            }
        }
    }

    private fun finishAfterPurchase() {
        if (isReturnToMain) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    private fun retryQueryOrder() {
        // Raises orderPending around a fresh observeQueryOrder call and clears it once the
        // observer is registered.
        viewModel.orderPending = true
        observeQueryOrder()
        viewModel.orderPending = false
    }

    private fun onDialogCancel() {
    }

    private fun onDialogDismiss() {
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupPriceRecycler() {
        // 10dp is the grid gap; 34dp is used as the price text size in pixels.
        val gridRight = AutoSizeUtils.dp2px(this, 10f)
        val margin = AutoSizeUtils.dp2px(this, 34f)
        val rvVipCommodity = binding.rvVipCommodity
        rvVipCommodity.grid(3).divider {
            orientation = DividerOrientation.GRID
            includeVisible = false
            setDivider(gridRight)
        }.setup {
            addType<VipBean.PayPrice>(R.layout.vip_commodity_layout)
            onBind {
                val binding = getBinding<VipCommodityLayoutBinding>()
                val mode = getModel<VipBean.PayPrice>()
                // The plan whose position equals payWayId gets the selected background, and its
                // tag and intro text are shown.
                binding.ivVipBg.setImageResource(
                    if (viewModel.payWayId == modelPosition) R.drawable.img_vip_selected
                    else R.drawable.img_vip_unselected
                )
                binding.ivVipTag.visibleOrGone(viewModel.payWayId == modelPosition)

                // The price is built as a prefix followed by discountPriceFormat, both bold and
                // sized by margin.
                SpanUtils.with(binding.tvVipPrice)
                    .append(StringDecoder.decode("", ""))
                    .append(mode.discountPriceFormat)
                    .setBold()
                    .setFontSize(margin, false)
                    .create()
                binding.tvVipName.text = mode.name
                binding.tvVipPriceOld.text = mode.initialPriceFormat
                // The original price is struck through so it reads as the pre-discount amount.
                binding.tvVipPriceOld.setStrikeThrough()


                binding.tvVipInfo.visibleOrGone(viewModel.payWayId == modelPosition)

                // An empty intro hides the info text even on the selected plan.
                if (mode.intro.isNotEmpty()) {
                    binding.tvVipInfo.text = mode.intro
                } else {
                    binding.tvVipInfo.gone()
                }

            }
            onClick(R.id.item_root) {
                // Only a change of selection updates payWayId; a full refresh is needed so that
                // the previously selected item also loses its highlight.
                if (modelPosition != viewModel.payWayId) {
                    viewModel.payWayId = modelPosition

                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun bindClicks() {
        // Leaves the screen the same way the back press does.
        binding.btnVipCancel.clickNoRepeat {
            if (isReturnToMain) {
                val mainIntent = Intent(this, MainActivity::class.java)
                startActivity(mainIntent)
                finish()
            } else {
                this.finish()
            }
        }

        // Debounced to 100ms with a 20ms vibration; the flipped isSelected is the value
        // startPurchase checks.
        binding.btnAgreementSelector.clickNoRepeat(100L) {
            this.vibrate(20)
            binding.btnAgreementSelector.isSelected = !binding.btnAgreementSelector.isSelected
        }
        binding.tvVipAgreement.clickNoRepeat {
            WebViewActivity.start(
                this,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }

        // Records the tap as an event before starting the purchase with the default coupon id.
        binding.btnPay.clickNoRepeat {
            StringDecoder.decode("", "").trackEvent()
            startPurchase()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupPayChannelRecycler() {
        // Two columns with a 60dp gap; the channel icons are loaded by Glide from each PayWay's
        // image.
        val gridRight = AutoSizeUtils.dp2px(this, 60f)
        val rvPayChannel = binding.rvPayChannel

        rvPayChannel.grid(2).divider {
            orientation = DividerOrientation.GRID
            includeVisible = false
            setDivider(gridRight)
        }.setup {
            addType<VipBean.PayWay>(R.layout.vip_pay_channel_layout)

            onBind {
                val binding = getBinding<VipPayChannelLayoutBinding>()
                val mode = getModel<VipBean.PayWay>()
                Glide.with(this@MeasureVipActivity).load(mode.image).into(binding.ivPayIcon)
                binding.tvPayName.text = mode.name
                // The channel whose position equals payPriceId shows as selected.
                binding.ivPaySelect.isSelected = viewModel.payPriceId == modelPosition
            }
            onClick(R.id.item_root) {
                // As with the plans, a change of channel refreshes every item so that only one
                // shows as selected.
                if (modelPosition != viewModel.payPriceId) {
                    viewModel.payPriceId = modelPosition
                    notifyDataSetChanged()
                }
            }
        }
    }
}

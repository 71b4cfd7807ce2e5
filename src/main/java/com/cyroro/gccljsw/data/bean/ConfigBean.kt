/*
 * Holds remote configuration flags read by Gson, most of them Int switches where 1 means on, and
 * derives Boolean checks from them. It is Parcelable, so a whole instance can travel in an Android
 * Bundle or Intent. checkPayLogin reads state from AppMmKv and can open LoginWXActivity as a side
 * effect before a payment continues.
 */
package com.cyroro.gccljsw.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyroro.gccljsw.data.config.AppMmKv
import com.daldero.library.ads.AdsManager
import com.daldero.module.user.ui.LoginWXActivity
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which lets Gson
 * keep these defaults for missing keys; the getter properties below are recomputed on each read
 * and are not parceled.
 */
@Parcelize
data class ConfigBean(
    @SerializedName("isAdEnabled")
    val isAdEnabled: Int = 0,
    @SerializedName("isSplashAdEnabled")
    val isSplashAdEnabled: Int = 0,
    @SerializedName("isLogin")
    val isLogin: Int = 0,
    @SerializedName("isEnabledVip")
    val isEnabledVip: Int = 0,
    @SerializedName("vipIsValid")
    val vipIsValid: Int = 0,
    @SerializedName("vipTime")
    val vipTime: String = "",
    @SerializedName("featureUnlockControl")
    val featureUnlockControl: Int = 0,  //功能解锁控制,0表示不显示按钮，1表示显示并解锁，2表示显示但不能点击
    @SerializedName("isShowGuideControl")
    val isShowGuideControl: Int = 0, // 是否显示指引页，1 是 ；0 否
    @SerializedName("isEnableShowSubVip")
    val isEnableShowSubVip: Int = 0, // 是否开启显示订阅会员
    @SerializedName("")
    val isEnabledHuaweiIapGzr: Int = 0, // [0=双平台，1=华为支付]
    @SerializedName("isEnablePayLogin")
    val isEnablePayLogin: Int = 0, // 是否启用支付必须登录
    @SerializedName("isEnabledPayUrl")
    val isEnabledPayUrl: Int = 0, // 是否启用三方支付
    @SerializedName("isEnabledSubPayUrl")
    val isEnabledSubPayUrl: Int = 0, // 是否启用订阅三方支付
    @SerializedName("subUrlHintStr")
    val subUrlHintStr: String? = "", // 包月会员提示和起价显示
    @SerializedName("isShowAutoRenew")
    val isShowAutoRenew: Int = 0, // 订阅页展示自动续费协议 （0=关闭，1=开启）
    @SerializedName("theMobileContact")
    val theMobileContact: String? = "", // 返回值为"" 表示没有设置
    @SerializedName("theWeixinContact")
    val theWeixinContact: String? = "", // 微信号可为2个,用;隔开
    @SerializedName("adsSetting")
    val adsSetting: String? = "", // 广告管理变量
    @SerializedName("gzr_tabcp")
    val tabInterstitialAdsInterval: Int? = 0, // tab切换插屏广告间隔
    @SerializedName("fbSplashAdsInterval")
    val fbSplashAdsInterval: Int? = 0, // 开屏广告间隔
    @SerializedName("fbInterstitialAdsInterval")
    val fbInterstitialAdsInterval: Int? = 0 // 插屏广告间隔
) : Parcelable {
    /** VIP是否有效 */
    val isVipValid get() = vipIsValid == 1

    /** 是否启用VIP功能，即是否显示VIP入口 */
    val isVipEnabled get() = isEnabledVip == 1

    /**
     *  是否显示华为IAP支付
     */
    val isHuaweiIapEnabled get() = isEnabledHuaweiIapGzr == 1 && isVipEnabled

    /** 当前广告状态是否属于开启 */
    val isAdsEnabled get() = AdsManager.isEnableAd

    /** 检验VIP当前状态是否处于正确应用启用状态 */
    val isVipStateOk get() = vipIsValid == 1 || !isVipEnabled

    /**
     * 检测未登录是否可支付
     * @return true 表示通过
     */
    fun checkPayLogin(): Boolean {
        // The block runs only when both values equal 1; for example isEnablePayLogin = 1 with
        // unreadCountState.value = 0 skips it and returns true.
        if (isEnablePayLogin == 1 && AppMmKv.unreadCountState.value == 1) {
            // The login screen is opened here, so a caller that gets false only has to stop the
            // payment flow.
            LoginWXActivity.startActivity()
            return false
        }
        // Reached whenever pay login is off or the AppMmKv value is not 1.
        return true
    }
}

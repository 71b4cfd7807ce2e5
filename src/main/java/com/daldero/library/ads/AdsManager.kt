/*
 * Central entry point for an ad layer built on TTAdSdk with mediation. initAdsSetting parses a
 * JSON settings string and calls initTTAd, which initializes the SDK and then either starts it or
 * skips starting it. setAdSetting then sets the ad and splash switches. The start result lands in
 * initAdsResult, where 0 means ready, and loadAdsView and loadAdsV2View load nothing until that
 * value is 0. Once ready, the config's adType picks a container class, which receives weak
 * references to the activity and layout and reports back through AdBaseCallback; the remaining
 * methods forward user-behavior signals and broadcast registration to helper objects.
 */
package com.daldero.library.ads

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import broadcast.BroadcastHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.kunminx.architecture.domain.message.MutableResult
import com.qq.e.comm.managers.setting.GlobalSetting
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.help.AppUserAnalyzeHelper
import com.daldero.library.ads.log.AdsLogHelper
import com.daldero.library.ads.view.AdContainer
import com.daldero.library.ads.view.AdFeedContainer
import com.daldero.library.ads.view.AdFullScreenContainer
import com.daldero.library.ads.view.AdRewardVideoContainer
import com.daldero.library.ads.view.AdSplashContainer
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import network.NetworkConfig
import unnamed.AdsSettingData

object AdsManager {

    /**
     * Set to false by initTTAd when the SDK is not started; setAdSetting overwrites both switches
     * only after a started SDK.
     */
    var isEnableAd = true
    var isEnableSplashAd = true
    /**
     * Decided by initTTAd; while false, setAdSetting returns at once, so the switches keep the
     * values initTTAd gave them.
     */
    private var sdkStarted = true
    var isVipUser = false

    /**
     * Privacy gate handed to TTAdSdk: each flag either defers to the base TTCustomController
     * answer or forces false, while alist returns its flag directly. Wifi-state access follows the
     * location flag, not a separate one.
     */
    private class CustomController(
        private val canUseLocation: Boolean,
        private val canUseAndroidId: Boolean,
        private val allowList: Boolean,
    ) : TTCustomController() {
        override fun isCanUseLocation(): Boolean {
            return if (canUseLocation) {
                super.isCanUseLocation()
            } else {
                false
            }
        }

        override fun alist(): Boolean {
            return allowList
        }

        override fun isCanUseAndroidId(): Boolean {
            return if (canUseAndroidId) {
                super.isCanUseAndroidId()
            } else {
                false
            }
        }

        override fun isCanUseWifiState(): Boolean {
            return if (canUseLocation) {
                super.isCanUseWifiState()
            } else {
                false
            }
        }
    }

    /**
     * A null or empty adsInfo, and any exception while parsing or initializing, fall back to an
     * empty appId with limit false, so initTTAd leaves the SDK unstarted and the setAdSetting call
     * that follows does nothing. An exception thrown inside initTTAd itself leads to a second
     * initTTAd call from the catch.
     */
    fun initAdsSetting(
        context: Application,
        adsInfo: String?,
        channel: String = NetworkConfig.getChannel(),
    ) {
        try {
            if (adsInfo.isNullOrEmpty()) {
                initTTAd(context, channel, "", false, -1L)
                setAdSetting(false, false, 0L)
            } else {
                // Reads appId, limit, limitTime, adEnable, splashEnable and fetchInterval from
                // AdsSettingData; a malformed string goes to the catch below.
                val data = GsonUtils.fromJson(adsInfo, AdsSettingData::class.java)
                initTTAd(context, channel, data.appId, data.limit, data.limitTime)
                setAdSetting(data.adEnable, data.splashEnable, data.fetchInterval)
            }
        } catch (_: Exception) {
            initTTAd(context, channel, "", false, -1L)
            setAdSetting(false, false, 0L)
        }
    }

    /**
     * Restarts log upload on the given interval; setAdSetting makes the same call with its
     * fetchSeconds.
     */
    fun reportLog(intervalMs: Long) {
        AdsLogHelper.startUpdateLog(intervalMs)
    }

    /**
     * AppUserAnalyzeHelper delivers the state through stateCall.
     */
    fun checkUserState(stateCall: (Int) -> Unit) {
        AppUserAnalyzeHelper.getUserState(stateCall)
    }

    fun getUserUpdateState(): Boolean {
        return AppUserAnalyzeHelper.isUpdated()
    }

    /**
     * Tries each splash config in order, sharing one index across attempts. An error or close
     * moves on to the next config. The caller's onError or onClose fires only after the last
     * config, and onRenderSuccess is forwarded for whichever config renders. With 3 configs where
     * the first errors, the second loads and its render is forwarded.
     */
    private fun loadSplashSequence(
        index: Ref.IntRef,
        ads: List<AdsConfigData>,
        mFrameLayout: FrameLayout,
        mActivity: WeakReference<Activity>,
        layout: WeakReference<FrameLayout>,
        isAutoShow: Boolean,
        callback: AdBaseCallback,
    ) {
        // An index past the end does nothing and calls no callback; loadAdsV2View already rejects
        // empty lists before the first call.
        if (index.element < ads.size) {
            val adData = ads[index.element]
            // Clears the views the previous attempt added before the next container fills the same
            // layout.
            mFrameLayout.removeAllViews()
            AdSplashContainer(
                mActivity, layout, adData, isAutoShow,
                object : AdBaseCallback {
                    // Render success is forwarded for whichever attempt renders, and the index
                    // stays where it is.
                    override fun onRenderSuccess(view: AdContainer, info: String?) {
                        callback.onRenderSuccess(view, info)
                    }

                    override fun onError(errorCode: Int?, errorMsg: String?, data: AdsConfigData?) {
                        // The IntRef is shared by reference, so the recursive call sees the
                        // advanced index; with 2 configs that both fail, only the second config's
                        // error reaches callback.onError.
                        index.element++
                        if (index.element < ads.size) {
                            loadSplashSequence(
                                index, ads, mFrameLayout, mActivity, layout, isAutoShow, callback
                            )
                        } else {
                            callback.onError(errorCode, errorMsg, data)
                        }
                    }

                    // With 2 configs where the first shows and closes, the second is then loaded
                    // too, and only its close reaches the caller.
                    override fun onClose(data: AdsConfigData?) {
                        index.element++
                        if (index.element < ads.size) {
                            loadSplashSequence(
                                index, ads, mFrameLayout, mActivity, layout, isAutoShow, callback
                            )
                        } else {
                            callback.onClose(data)
                        }
                    }

                    override fun onShow(ecpm: AdsEcpmData, data: AdsConfigData) {
                        callback.onShow(ecpm, data)
                    }

                    override fun onClick(data: AdsConfigData) {
                        callback.onClick(data)
                    }

                    override fun onRewardArrived(arrived: Boolean) {
                        callback.onRewardArrived(arrived)
                    }
                }
            ).loadAdContainer()
        }
    }

    /**
     * Only the first entry's adType chooses the branch; the splash branch walks the whole list,
     * while every other branch uses list[0] alone. mActivity defaults to the top activity at call
     * time.
     */
    fun loadAdsV2View(
        mActivity: Activity = ActivityUtils.getTopActivity(),
        list: List<AdsConfigData>?,
        mFrameLayout: FrameLayout? = null,
        isAutoShow: Boolean = true,
        callback: AdBaseCallback? = null,
    ) {
        // Null means no start result has been posted yet and any non-zero value is a start failure
        // code; both give the caller the same -999 error.
        val initState = initAdsResult.value
        if (initState == null) {
            callback?.onError(-999, "Sdk Not init", null)
        } else if (initState != 0L) {
            callback?.onError(-999, "Sdk Not init", null)
        } else {
            if (list.isNullOrEmpty()) {
                callback?.onError(-998, "ads size Null", null)
            } else {
                val mWeakActivity: WeakReference<Activity> = WeakReference(mActivity)
                when (list[0].adType) {
                    "splash" -> {
                        // A missing layout returns without notifying the callback.
                        if (mFrameLayout == null) return
                        val mWeakFLayout: WeakReference<FrameLayout> = WeakReference(mFrameLayout)
                        if (mWeakFLayout.get() == null || callback == null) {
                            callback?.onError(-997, "ads sizemFrameLayout or callback is null", null)
                            return
                        }
                        // A fresh IntRef starts at 0, so every call runs the splash sequence from
                        // the first config.
                        loadSplashSequence(
                            Ref.IntRef(),
                            list,
                            mFrameLayout,
                            mWeakActivity,
                            mWeakFLayout,
                            isAutoShow,
                            callback
                        )
                    }

                    "rewarded" -> {
                        // A rewarded load needs a callback; without one, nothing is loaded.
                        if (callback == null) return
                        AdRewardVideoContainer(
                            mWeakActivity, list[0], isAutoShow, callback
                        ).loadAdContainer()
                    }

                    "interstitial", "newInterstitial" -> {
                        // A full-screen load proceeds without a caller callback, using a no-op
                        // callback in its place.
                        AdFullScreenContainer(
                            mWeakActivity,
                            list[0],
                            isAutoShow,
                            callback ?: DefaultFullScreenCallbackV2()
                        ).loadAdContainer()
                    }

                    "feed" -> {
                        // A feed ad needs a layout to attach to, but its callback is optional.
                        if (mFrameLayout == null) return
                        val mWeakFLayout: WeakReference<FrameLayout> = WeakReference(mFrameLayout)
                        if (mWeakFLayout.get() == null) return
                        AdFeedContainer(
                            mWeakActivity, mWeakFLayout, list[0],
                            isAutoShow, callback ?: DefaultFeedCallbackV2()
                        ).loadAdContainer()
                    }

                    "banner" -> {
                    }

                    else -> {
                        // banner is matched above and does nothing, so only unlisted types reach
                        // this -960 error.
                        callback?.onError(-960, "not ad type", null)
                    }
                }
            }
        }
    }

    /**
     * Single-config counterpart of loadAdsV2View with the same readiness checks and type branches.
     * Splash loads only this config with no fallback, and a null layout or callback returns
     * without any error. Missing callbacks fall back to the non-V2 no-op classes.
     */
    fun loadAdsView(
        mActivity: Activity = ActivityUtils.getTopActivity(),
        data: AdsConfigData?,
        mFrameLayout: FrameLayout? = null,
        isAutoShow: Boolean = true,
        callback: AdBaseCallback? = null,
    ) {
        val initState = initAdsResult.value
        if (initState == null) {
            callback?.onError(-999, "Sdk Not init", null)
        } else if (initState != 0L) {
            callback?.onError(-999, "Sdk Not init", null)
        } else {
            if (data == null) {
                callback?.onError(-998, "ads size Null", null)
            } else {
                val mWeakActivity: WeakReference<Activity> = WeakReference(mActivity)
                when (data.adType) {
                    "splash" -> {
                        if (mFrameLayout == null) return
                        val mWeakFLayout: WeakReference<FrameLayout> = WeakReference(mFrameLayout)
                        if (mWeakFLayout.get() == null || callback == null) {
                            return
                        }
                        AdSplashContainer(
                            mWeakActivity, mWeakFLayout, data, isAutoShow, callback
                        ).loadAdContainer()
                    }

                    "rewarded" -> {
                        if (callback == null) return
                        AdRewardVideoContainer(
                            mWeakActivity, data, isAutoShow, callback
                        ).loadAdContainer()
                    }

                    "interstitial", "newInterstitial" -> {
                        AdFullScreenContainer(
                            mWeakActivity,
                            data,
                            isAutoShow,
                            callback ?: DefaultFullScreenCallback()
                        ).loadAdContainer()
                    }

                    "feed" -> {
                        if (mFrameLayout == null) return
                        val mWeakFLayout: WeakReference<FrameLayout> = WeakReference(mFrameLayout)
                        if (mWeakFLayout.get() == null) return
                        AdFeedContainer(
                            mWeakActivity,
                            mWeakFLayout,
                            data,
                            isAutoShow,
                            callback ?: DefaultFeedCallback()
                        ).loadAdContainer()
                    }

                    "banner" -> {
                    }

                    else -> {
                        callback?.onError(-960, "not ad type", null)
                    }
                }
            }
        }
    }

    /**
     * The channel always goes into the mediation segment info, and subChannel only when it is
     * non-empty. Mediation and multi-process support are switched on for every config built here.
     */
    private fun buildTTAdConfig(
        appId: String,
        channel: String,
        subChannel: String = "",
        canUseLocation: Boolean = true,
        allowList: Boolean = true,
        canUseAndroidId: Boolean = true,
    ): TTAdConfig {
        // initTTAd passes sdkStarted for all three flags, so the controller either defers to the
        // base class everywhere or denies location, wifi state and Android ID and returns false
        // from alist.
        val privateController = CustomController(canUseLocation, canUseAndroidId, allowList)
        val mediationConfigUserInfo = MediationConfigUserInfoForSegment()
        mediationConfigUserInfo.setChannel(channel)
        if (subChannel.isNotEmpty()) {
            mediationConfigUserInfo.setSubChannel(subChannel)
        }
        return TTAdConfig.Builder()
            .appId(appId)
            .customController(privateController)
            .setMediationConfig(
                MediationConfig.Builder()
                    .setMediationConfigUserInfoForSegment(mediationConfigUserInfo)
                    .build()
            )
            .useMediation(true)
            .supportMultiProcess(true)
            .build()
    }

    /**
     * 使用反射调用.避免未引入
     */
    fun cloneGDTHieibSDK() {
        // Sets both option maps with every listed key false; a ClassNotFoundException from the
        // lookup skips them.
        try {
            Class.forName("com.qq.e.comm.managers.setting.GlobalSetting")
            val map = HashMap<String, Boolean>()
            map["hieib"] = false
            GlobalSetting.setConvOptimizeInfo(map)
            val mapR = HashMap<String, Boolean>()
            mapR["mipaddr"] = false
            mapR["wipaddr"] = false
            GlobalSetting.setAgreeReadPrivacyInfo(mapR)
        } catch (e: ClassNotFoundException) {
        }
    }

    /**
     * sdkStarted becomes true only when limit is set and time is 0 or already reached. For
     * example, limit true with time 0 starts, limit true with a future timestamp does not, and
     * limit false never starts, which covers the -1 that initAdsSetting's fallback passes.
     */
    fun initTTAd(
        context: Application, channel: String, appId: String,
        limit: Boolean, time: Long,
        subChannel: String = "",
    ) {
        sdkStarted = if (limit && (time == 0L || System.currentTimeMillis() >= time)) {
            true
        } else {
            false
        }

        // init runs in both cases; only the later start call depends on sdkStarted.
        TTAdSdk.init(
            context, buildTTAdConfig(
                appId, channel, subChannel,
                canUseLocation = sdkStarted,
                allowList = sdkStarted,
                canUseAndroidId = sdkStarted
            )
        )
        // The unstarted path turns off both switches but still posts 0, so later loadAdsView calls
        // pass the readiness check and reach the containers.
        if (!sdkStarted) {
            isEnableAd = false
            isEnableSplashAd = false
            BroadcastHelper.register(context)
            // SDK is not started: report init as done after a short delay
            runBlocking {
                // runBlocking holds the calling thread for the full second before the value is
                // posted.
                delay(1000L)
                initAdsResult.postValue(0L)
            }
        } else {
            // Here the readiness value arrives later, through AdsStartCallback.
            TTAdSdk.start(AdsStartCallback())
            BroadcastHelper.register(context)
        }

    }

    /**
     * Takes effect only after a started SDK. AppUserAnalyzeHelper.start gets the top activity at
     * that moment and runs when either switch is on, while log upload restarts in every case.
     * fetchSeconds goes straight to startUpdateLog, the same method reportLog feeds with
     * milliseconds; the default 5L * 1000L is 5000.
     */
    fun setAdSetting(
        adEnable: Boolean = true,
        adSplashEnable: Boolean = true,
        fetchSeconds: Long = 5L * 1000L,
        startType: Int = 3
    ) {
        if (!sdkStarted) return
        isEnableAd = adEnable
        isEnableSplashAd = adSplashEnable
        if (adEnable || adSplashEnable) {
            AppUserAnalyzeHelper.start(ActivityUtils.getTopActivity(), startType)
        }
        AdsLogHelper.startUpdateLog(fetchSeconds)
    }

    /**
     * Passes seventeen flags to setStateEnabled by position; the first four are required and the
     * rest default to false, so their order must match that method's parameters.
     */
    fun initEnableState(
        s1: Boolean,
        s2: Boolean,
        s3: Boolean,
        s4: Boolean,
        s5: Boolean = false,
        s6: Boolean = false,
        s7: Boolean = false,
        s8: Boolean = false,
        s9: Boolean = false,
        s10: Boolean = false,
        s11: Boolean = false,
        s12: Boolean = false,
        s13: Boolean = false,
        s14: Boolean = false,
        s15: Boolean = false,
        s16: Boolean = false,
        s17: Boolean = false,
    ) {
        AppUserAnalyzeHelper.setStateEnabled(
            s1,
            s2,
            s3,
            s4,
            s5,
            s6,
            s7,
            s8,
            s9,
            s10,
            s11,
            s12,
            s13,
            s14,
            s15,
            s16,
            s17,
        )
    }

    /**
     * Every call increments the click count; isJump also calls setUpdate2State.
     */
    fun setUserClickState(isJump: Boolean = false) {
        AppUserAnalyzeHelper.addClickUrlCount()
        if (isJump) {
            AppUserAnalyzeHelper.setUpdate2State()
        }
    }

    fun setUserScrollState() {
        AppUserAnalyzeHelper.markScrolled()
    }

    /**
     * Posts the start outcome into initAdsResult: 0L on success, otherwise the failure code, so a
     * fail with code 2 posts 2L and the load methods then report -999.
     */
    class AdsStartCallback : TTAdSdk.Callback {

        override fun fail(code: Int, msg: String?) {
            initAdsResult.postValue(code.toLong())
        }

        override fun success() {
            initAdsResult.postValue(0L)
        }

    }

    /**
     * No-op callback used when loadAdsV2View gets no callback for a feed ad.
     */
    private class DefaultFeedCallbackV2 : AdBaseCallback {
        override fun onClick(data: AdsConfigData) {}
        override fun onClose(data: AdsConfigData?) {}
        override fun onError(errorCode: Int?, errorMsg: String?, data: AdsConfigData?) {}
        override fun onRenderSuccess(view: AdContainer, info: String?) {}
        override fun onRewardArrived(arrived: Boolean) {}
        override fun onShow(ecpm: AdsEcpmData, data: AdsConfigData) {}
    }

    /**
     * No-op callback used when loadAdsV2View gets no callback for an interstitial.
     */
    private class DefaultFullScreenCallbackV2 : AdBaseCallback {
        override fun onClick(data: AdsConfigData) {}
        override fun onClose(data: AdsConfigData?) {}
        override fun onError(errorCode: Int?, errorMsg: String?, data: AdsConfigData?) {}
        override fun onRenderSuccess(view: AdContainer, info: String?) {}
        override fun onRewardArrived(arrived: Boolean) {}
        override fun onShow(ecpm: AdsEcpmData, data: AdsConfigData) {}
    }

    /**
     * No-op callback used when loadAdsView gets no callback for a feed ad.
     */
    private class DefaultFeedCallback : AdBaseCallback {
        override fun onClick(data: AdsConfigData) {}
        override fun onClose(data: AdsConfigData?) {}
        override fun onError(errorCode: Int?, errorMsg: String?, data: AdsConfigData?) {}
        override fun onRenderSuccess(view: AdContainer, info: String?) {}
        override fun onRewardArrived(arrived: Boolean) {}
        override fun onShow(ecpm: AdsEcpmData, data: AdsConfigData) {}
    }

    /**
     * No-op callback used when loadAdsView gets no callback for an interstitial.
     */
    private class DefaultFullScreenCallback : AdBaseCallback {
        override fun onClick(data: AdsConfigData) {}
        override fun onClose(data: AdsConfigData?) {}
        override fun onError(errorCode: Int?, errorMsg: String?, data: AdsConfigData?) {}
        override fun onRenderSuccess(view: AdContainer, info: String?) {}
        override fun onRewardArrived(arrived: Boolean) {}
        override fun onShow(ecpm: AdsEcpmData, data: AdsConfigData) {}
    }

    /**
     * Readiness holder read by both load methods: empty until a value is posted, 0 once ready, the
     * start failure code otherwise.
     */
    val initAdsResult = MutableResult<Long>()

    /**
     * Undoes the BroadcastHelper.register call made in both branches of initTTAd.
     */
    fun removeBoadcast() {
        BroadcastHelper.unregister()
    }

    fun showFullAdContainer(
        mFullScreenVideoAd: TTFullScreenVideoAd?,
    ) {

    }

}

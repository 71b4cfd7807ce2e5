/*
 * Loads a splash ad with an 8-second timeout and puts its view into a weakly held FrameLayout.
 * loadAdContainer builds the slot and returns early if the activity is gone. Otherwise it creates
 * both listeners and starts the load. On render success the ad is stored, shown when isShowAd is
 * set, and reported through onRenderSuccess with its eCPM. showAdContainer attaches the
 * interaction listener and swaps the splash view into the container. Render and load failures
 * forward the SDK error's code and message, which may both be null.
 */
package com.daldero.library.ads.view

import android.app.Activity
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData
import java.lang.ref.WeakReference
import util.removeFromParent

class AdSplashContainer(
    private val activity: WeakReference<Activity>,
    private val mLayoutContainer: WeakReference<FrameLayout>,
    private val adData: AdsConfigData,
    private val isShowAd: Boolean,
    private val callback: AdBaseCallback
) : AdContainer(activity) {

    /**
     * Both listeners are built together in initListeners and stay null until loadAdContainer
     * passes its activity check.
     */
    private var mCSJSplashAdListener: TTAdNative.CSJSplashAdListener? = null
    private var mCSJSplashInteractionListener: CSJSplashAd.SplashAdListener? = null
    /**
     * Set only on render success; showAdContainer reports an error while it is null.
     */
    private var mCSJSplashAd: CSJSplashAd? = null

    private fun initListeners() {
        mCSJSplashAdListener = object : TTAdNative.CSJSplashAdListener {
            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                mCSJSplashAd = ad
                if (isShowAd) showAdContainer()
                // The raw eCPM value from showEcpm is passed here, unlike onShow, which goes
                // through getAdsEcpm.
                callback.onRenderSuccess(
                    this@AdSplashContainer,
                    ad.mediationManager?.showEcpm?.ecpm
                )
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                callback.onError(error?.code, error?.msg, adData)

            }

            // Load success is ignored; the ad is kept only after it has rendered.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                callback.onError(error?.code, error?.msg, adData)
            }

        }
        mCSJSplashInteractionListener = object : CSJSplashAd.SplashAdListener {

            override fun onSplashAdShow(ad: CSJSplashAd?) {
                callback.onShow(getAdsEcpm(ad?.mediationManager?.showEcpm), adData)

            }

            override fun onSplashAdClick(ad: CSJSplashAd?) {
                callback.onClick(adData)
            }

            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                callback.onClose(adData)
            }
        }
    }

    override fun loadAdContainer() {
        val adNativeLoader = createAdNative()
        val adSlot: AdSlot = AdSlot.Builder()
            // 代表穿山甲的代码位id
            .setCodeId(adData.codeId)
            .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .build()
            )
            .build()
        // With the activity gone, this returns before any listener exists, so no load starts and
        // no callback fires.
        if (activity.get() == null) return
        initListeners()
        // 超时时间 8000 毫秒
        adNativeLoader.loadSplashAd(adSlot, mCSJSplashAdListener, 8000)

    }

    override fun showAdContainer() {
        val ad = mCSJSplashAd
        val container = mLayoutContainer.get()
        // Unlike the reward container, a missing ad or container is reported as code 5000, with
        // null in place of adData.
        if (ad == null || container == null) {
            callback.onError(5000, "showAdContainer error", null)
            return
        }
        ad.setSplashAdListener(mCSJSplashInteractionListener)
        val splashView = ad.splashView
        // The view is detached from any earlier parent first, because addView throws
        // IllegalStateException for a child that already has a parent. Clearing the container then
        // leaves the splash view as its only child.
        removeFromParent(splashView)
        container.removeAllViews()
        container.addView(splashView)
    }

}

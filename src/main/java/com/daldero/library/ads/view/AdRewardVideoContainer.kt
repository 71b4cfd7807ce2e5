/*
 * Loads a rewarded video ad through the ad SDK for the configured code id, keeps it once cached,
 * and plays it in the weakly held activity. loadAdContainer starts the request. When the video is
 * cached, the listener stores it in mTTRewardVideoAd, calls showAdContainer if isShowAd is set,
 * and then reports onRenderSuccess. showAdContainer attaches an interaction listener and starts
 * playback, turning show, click, close, video error and reward events into callback calls. It does
 * nothing until the cached ad exists.
 */
package com.daldero.library.ads.view

import android.app.Activity
import android.os.Bundle
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData
import java.lang.ref.WeakReference

class AdRewardVideoContainer(
    private val activity: WeakReference<Activity>,
    private val adData: AdsConfigData,
    private val isShowAd: Boolean,
    private val callback: AdBaseCallback
) : AdContainer(activity) {

    /**
     * Set only when the video is cached, so showAdContainer called before that point returns
     * without playing.
     */
    var mTTRewardVideoAd: TTRewardVideoAd? = null

    override fun loadAdContainer() {
        // The slot asks for the full app screen size in vertical orientation and passes a custom
        // data string under each mediated network key.
        createAdNative().loadRewardVideoAd(
            AdSlot.Builder().setCodeId(adData.codeId)
                .setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight())
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build()
                ).build(),
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    callback.onError(code, msg, adData)
                }

                // Nothing is stored at load time; the ad is kept only after caching, so playback
                // never starts on content that is not yet ready.
                override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {}

                override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
                    mTTRewardVideoAd = ttRewardVideoAd
                    // Playback is requested before onRenderSuccess, so with isShowAd set the
                    // callback arrives after the show call.
                    if (isShowAd) showAdContainer()
                    callback.onRenderSuccess(this@AdRewardVideoContainer)
                }

                override fun onRewardVideoCached() {
                }
            })
    }

    override fun showAdContainer() {
        val ad = mTTRewardVideoAd
        val activity = activity.get()
        // A missing ad or a collected activity returns silently, with no error callback.
        if (ad == null || activity == null) return
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                // This reads the field, not the captured ad; if either is null, getAdsEcpm
                // receives null.
                callback.onShow(getAdsEcpm(mTTRewardVideoAd?.mediationManager?.showEcpm), adData)
            }

            override fun onAdVideoBarClick() {
                callback.onClick(adData)
            }

            override fun onAdClose() {
                callback.onClose(adData)
            }

            override fun onVideoComplete() {

            }

            override fun onVideoError() {
                // Video playback failures have no SDK code, so a fixed -1 is reported.
                callback.onError(-1, "onVideoError", adData)
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {

            }

            override fun onRewardArrived(
                rewardVerify: Boolean,
                rewardType: Int,
                rewardBundle: Bundle?
            ) {
                // Only the verification flag is passed on; the reward type and bundle are not.
                callback.onRewardArrived(rewardVerify)
            }

            override fun onSkippedVideo() {
            }
        })
        // The listener is set before playback so that onAdShow is not missed.
        ad.showRewardVideoAd(activity)
    }
}

/*
 * Loads a vertical, muted full-screen video ad and plays it on the top Activity. The ad is stored
 * only once the SDK reports it cached. At that point it is shown at once if isShowAd is set, and
 * the container is handed to onRenderSuccess either way. showAdContainer attaches a listener that
 * forwards click, show and close to AdBaseCallback. Closing drops the ad, so showing again needs a
 * new load.
 */
package com.daldero.library.ads.view

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData
import java.lang.ref.WeakReference

class AdFullScreenContainer(
    private val activity: WeakReference<Activity>,
    private val adData: AdsConfigData,
    private val isShowAd: Boolean,
    private val callback: AdBaseCallback
) : AdContainer(activity) {

    private var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null

    override fun loadAdContainer() {
        createAdNative()
            .loadFullScreenVideoAd(
                AdSlot.Builder()
                    .setCodeId(adData.codeId)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setMuted(true)//设置是否静音的值
                            .setVolume(0.7f)
                            .setBidNotify(true)//为程序化接入的广告设置竞胜/竞败监听
                            .build()
                    )
                    .build(),
                object : TTAdNative.FullScreenVideoAdListener{
                    override fun onError(code: Int, message: String?) {
                        callback.onError(code, message, adData)
                    }

                    // Only the cached overload that receives the ad does anything. This callback
                    // and the no-argument cached callback leave the ad unset.
                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        //广告物料加载完成的回调此时广告物料未全部加载完，需要在 onFullScreenVideoCached 回调后，再进行展示

                    }

                    override fun onFullScreenVideoCached() {
                        //当广告物料加载完成时的回调，表示广告物料已经全部加载完毕，可以展示广告了
                    }

                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                        mTTFullScreenVideoAd = ad
                        // The show is requested before the callback runs, so with isShowAd set the
                        // caller learns of success after playback has started.
                        if (isShowAd)showAdContainer()
                        callback.onRenderSuccess(this@AdFullScreenContainer)
                    }

                }
            )
    }

    override fun showAdContainer() {
        // Returns quietly before the cached callback has arrived, or after the ad has been closed.
        if (mTTFullScreenVideoAd == null)return
        /**请务必在调用此方法前设置监听**/
        mTTFullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                //广告以视频封面显示为载体，当广告被点击后，会出现一个弹层跳转落地页面（称为视频条）
                override fun onAdVideoBarClick() {
                    callback.onClick(adData)
                }

                override fun onAdShow() {
                    callback.onShow(getAdsEcpm(mTTFullScreenVideoAd?.mediationManager?.showEcpm),adData)
                }

                //视频播放完成后的回调
                override fun onVideoComplete() {
                }

                //广告被关闭的（包括手动关闭+视频完成自动关闭）
                override fun onAdClose() {
                    callback.onClose(adData)
                    // Clearing the ad makes later showAdContainer calls return early until a new
                    // load caches another ad.
                    this@AdFullScreenContainer.mTTFullScreenVideoAd = null
                }

                //视频数据跳过回调
                override fun onSkippedVideo() {
                }
            }
        )
        // Plays on whatever Activity ActivityUtils reports on top, not the weakly held one the
        // loader was created with.
        mTTFullScreenVideoAd!!.showFullScreenVideoAd(ActivityUtils.getTopActivity())
    }


}

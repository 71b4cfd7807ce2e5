/*
 * Loads one feed ad into a weakly held FrameLayout and reports its life cycle through
 * AdBaseCallback. loadAdContainer requests ads sized to the container width, keeps the first one
 * and renders it when it is template-rendered. On render success the view is shown when isShowAd
 * is set, and this container is handed back through onRenderSuccess so the caller can call
 * showAdContainer later. Picking a dislike reason tears down the view and the ad and reports
 * onClose.
 */
package com.daldero.library.ads.view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData
import java.lang.ref.WeakReference
import util.removeFromParent

class AdFeedContainer(
    private val activity: WeakReference<Activity>,
    private val mLayoutContainer: WeakReference<FrameLayout>,
    private val adData: AdsConfigData,
    private val isShowAd: Boolean,
    private val callback: AdBaseCallback
) : AdContainer(activity) {

    private var mTTFeedAd: TTFeedAd? = null

    /**
     * The getter builds a new listener object on each read. It reads the container and ad fields,
     * so it acts on whatever ad is current when a reason is picked.
     */
    private val dislikeCallback: TTAdDislike.DislikeInteractionCallback
        get() = object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {}
            override fun onSelected(
                position: Int,
                value: String,
                enforce: Boolean
            ) {
                // Takes the container out of its own parent and empties it, so the ad's slot
                // leaves the layout before the ad is destroyed.
                mLayoutContainer.get()?.let {
                    removeFromParent(it)
                    it.removeAllViews()
                }
                mTTFeedAd?.destroy()
                callback.onClose(adData)
            }

            override fun onCancel() {}
        }

    override fun loadAdContainer() {
        // Falls back to the screen width only when the container has been collected. A container
        // that has not been laid out yet reports a width of 0.
        val width = mLayoutContainer.get()?.width ?: ScreenUtils.getScreenWidth()
        val adSlot = AdSlot.Builder()
            .setCodeId(adData.codeId)
            .setImageAcceptedSize(width, 0)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject(
                        "key_gdt_video_option",
                        VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS).build()
                    )
                    .setExtraObject("key_baidu_cache_video_only_wifi",true)//使用流量是否请求播放 百度预加载视频资源
                    .setExtraObject("key_gdt_min_video_duration",1000)//限制视频最小时长 1000毫秒
                    .setExtraObject("key_gdt_max_video_duration",2000)//限制视频最大时长 2000毫秒
                    .setExtraObject("key_gdt_down_app_config_policy",DownAPPConfirmPolicy.NOConfirm)//设置下载类广告的二次弹窗,广点通广告
                    .build()
            )
            .build()
        createAdNative().loadFeedAd(adSlot,object :TTAdNative.FeedAdListener{
            override fun onError(code: Int, message: String?) {
                callback.onError(code,message,adData)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                if (ads.isNullOrEmpty()){
                    callback.onError(12,"ad is empty",adData)
                    return
                }
                mTTFeedAd = ads[0]
                // The ad is kept even if the Activity or the container has been collected, but
                // then nothing is rendered and no callback fires.
                if (activity.get() == null || mLayoutContainer.get() == null){
                    return
                }
                // The dislike handler is attached before the template check. An ad that is not
                // template-rendered is stored but is never rendered or reported to the callback.
                mTTFeedAd!!.setDislikeCallback(activity.get(),dislikeCallback)
                //判断这个广告是否是模板渲染广告，isExpress返回true则是模板渲染，它内部已经给了一个自渲染的模板，不需要开发者自己构建。
                if (mTTFeedAd!!.mediationManager.isExpress) {
                    //如果是模板渲染，设置ExpressView中广告交互的监听。
                    mTTFeedAd!!.setExpressRenderListener(object : MediationExpressRenderListener {
                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            callback.onError(code, msg, adData)
                        }

                        override fun onAdClick() {
                            callback.onClick(adData)
                        }

                        override fun onAdShow() {
                            // The eCPM passed on is the one the mediation layer reports for this
                            // impression. A null value becomes "0" in the shared record.
                            callback.onShow(getAdsEcpm(mTTFeedAd?.mediationManager?.showEcpm), adData)
                        }

                        override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                            if (isShowAd) showAdContainer()
                            callback.onRenderSuccess(this@AdFeedContainer)
                        }
                    })
                    //主动调用render去渲染一个view。
                    mTTFeedAd!!.render()
                }
            }

        })
    }

    override fun showAdContainer() {
        // Does nothing until a load has produced an ad, or once the container has been collected.
        if (mTTFeedAd == null || mLayoutContainer.get() == null) return
        val container = mLayoutContainer.get()!!
        val adView: View? = mTTFeedAd!!.adView
        // The ad view is detached from any earlier parent first, because Android throws when a
        // view that already has a parent is added again. The container is emptied so that it holds
        // only this ad.
        removeFromParent(adView)
        container.removeAllViews()
        container.addView(adView)
    }
}

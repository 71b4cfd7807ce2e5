/*
 * Checks whether ads may be shown, fetches ad configs for a key from the ad endpoint, and hands
 * them to AdsManager to load, reporting outcomes through the optional callback. Splash requests
 * only need splash ads enabled. Other requests stop early for VIP users, disabled ads or
 * restricted users. The request runs through rxHttpRequest on viewModelScope with the given
 * timeout. A single config goes to loadAdsView and a longer list goes to loadAdsV2View, both with
 * the same layout, auto-show flag and callback.
 */
package com.daldero.library.ads.core

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.daldero.library.ads.AdsManager
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.help.AppUserAnalyzeHelper
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import me.hgj.mvvmhelper.ext.rxHttpRequest
import parser.ResponseParser
import rxhttp.timeout
import rxhttp.async
import rxhttp.tryAwait
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

open class AdsV2ViewModel : AdsViewModel() {
    /**
     * 请求广告配置并加载广告，不可用或请求失败时通过 callback 回调错误码
     */
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T : AdsConfigData> tryLoadAd(
        activity: Activity = ActivityUtils.getTopActivity(),
        key: String,
        timeout: Long = 0L,
        isSplash: Boolean = false,
        layout: FrameLayout? = null,
        isAutoShow: Boolean = true,
        callback: AdBaseCallback? = null
    ) {
        // Splash requests skip the VIP and restricted-user checks entirely.
        if (isSplash) {
            if (!AdsManager.isEnableSplashAd) {
                callback?.onError(-900, "ads not enable")
                return
            }
        }else{
            if (AdsManager.isVipUser) {
                // VIP users get a close with a null config rather than an error code.
                callback?.onClose(null)
                return
            }
            if (!AdsManager.isEnableAd) {
                callback?.onError(-900, "ads not enable")
                return
            }
            if (AppUserAnalyzeHelper.isRestrictedUser()) {
                callback?.onError(-901, "ads not user state")
                return
            }
        }
        rxHttpRequest {
            onRequest = {
                var failed = false
                val data = RxHttp.postJson("api/ad/viewAd")
                    .add("key", key.trim())
                    .toAwait(ResponseParser<List<T>>(typeOf<List<T>>().javaType))
                    .timeout(timeout)
                    .async(viewModelScope)
                    .tryAwait {
                        // A failed or timed-out request is reported as -999 only; the other codes
                        // are -900 disabled, -901 restricted and -903 empty.
                        failed = true
                        callback?.onError(-999, "ads data throwable:${it.message}")
                    }
                if (!data.isNullOrEmpty()) {
                    // For example, a one-item list loads data[0] alone, while a two-item list
                    // passes the whole list to the multi-ad loader.
                    if (data.size == 1) {
                        AdsManager.loadAdsView(activity, data[0], layout, isAutoShow, callback)
                    } else {
                        AdsManager.loadAdsV2View(
                            activity,
                            data,
                            layout,
                            isAutoShow,
                            callback
                        )
                    }
                } else if (!failed) {
                    // failed stops a request error, which tryAwait turns into a null result, from
                    // also being reported as -903.
                    callback?.onError(-903, "ads data isEmpty")
                }
            }
        }
    }

}

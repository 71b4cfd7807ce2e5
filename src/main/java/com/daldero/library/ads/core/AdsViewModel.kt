/*
 * Fetches only the first ad config for a key as LiveData, without loading any ad. It applies the
 * same switch and restricted-user checks as tryLoadAd, but has no VIP check and returns null
 * instead of reporting errors. It then issues the request through rxHttpRequestCallBack, with
 * requestCode set to the key.
 */
package com.daldero.library.ads.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.daldero.library.ads.AdsManager
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.help.AppUserAnalyzeHelper
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack
import parser.ResponseParser
import rxhttp.timeout
import rxhttp.async
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

open class AdsViewModel : BaseViewModel() {
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T : AdsConfigData> getAdsConfig(
        key: String,
        timeout: Long = 0,
        isSplash: Boolean = false
    ): MutableLiveData<T>? {
        // Splash requests check only the splash switch.
        if (isSplash) {
            if (!AdsManager.isEnableSplashAd) {
                return null
            }
        } else {
            if (!AdsManager.isEnableAd) {
                return null
            }
            if (AppUserAnalyzeHelper.isRestrictedUser()) {
                return null
            }
        }
        // Unlike tryLoadAd, the key is sent untrimmed and await() is used, so a failed request is
        // not turned into null here.
        return rxHttpRequestCallBack {
            requestCode = key
            onRequest = {
                //设置请求地址
                val data = RxHttp.postJson("api/ad/viewAd")
                    .add("key", key)
                    .toAwait(ResponseParser<List<T>>(typeOf<List<T>>().javaType))
                    .timeout(timeout)
                    .async(viewModelScope)
                    .await()
                if (data.isNotEmpty()) {
                    // postValue can be called from any thread. An empty list posts null, so
                    // observers must handle a null config.
                    iAwaitLiveData?.postValue(data[0])
                } else {
                    iAwaitLiveData?.postValue(null)
                }
            }
        }
    }

}

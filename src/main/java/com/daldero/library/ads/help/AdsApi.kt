/*
 * Builds the ad network requests: one loads ad configs for a key, and the others upload eCPM data,
 * ad events and user status. Each method only prepares a JSON POST and returns an RxHttp Await, so
 * nothing is sent until the caller awaits it.
 */
package com.daldero.library.ads.help

import com.daldero.library.ads.data.AdsConfigData
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.param.RxHttp

object AdsApi {

    /**
     * 获取广告配置
     */
    inline fun <reified T : AdsConfigData> loadAdConfigs(key: String): Await<List<T>> {
        // Because the function is inline and T is reified, the full list type reaches toAwait, and
        // the body is parsed into the caller's subtype of AdsConfigData.
        return RxHttp.postJson("api/ad/viewAd")
            .add("key", key)
            .toAwait<List<T>>()
    }

    /**
     * 上传ecpm
     */
    fun reportEcpm(ecpmStr: String): Await<String> {
        return RxHttp.postJson("api/ad/adInfo")
            .addAll(ecpmStr)
            .toAwait()
    }

    /**
     * 上传数据
     */
    fun reportAdEvents(map: Map<String, Any>): Await<String> {
        return RxHttp.postJson("api/ad/reports")
            .addAll(map)
            .toAwait()
    }

    /**
     * 上传数据
     */
    fun reportUserStatus(statusMap: Map<String, Int>): Await<String> {
        return RxHttp.postJson("api/app/reportUserToken")
            .add("statusMap", statusMap)
            .toAwait()
    }
}

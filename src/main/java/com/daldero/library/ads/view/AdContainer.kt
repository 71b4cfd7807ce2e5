/*
 * Base for ad holders tied to a weakly held Activity. Subclasses load and show an ad, and this
 * class creates the SDK loader for them and builds eCPM records for their show callbacks.
 */
package com.daldero.library.ads.view

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.log.AdsLogHelper
import java.lang.ref.WeakReference

abstract class AdContainer(private val activity: WeakReference<Activity>) {
    abstract fun loadAdContainer()
    abstract fun showAdContainer()

    /**
     * There is one record per container: getAdsEcpm overwrites and returns this same instance on
     * every call.
     */
    private val ecpmData = AdsLogHelper.createEmptyEcpm()

    fun createAdNative(): TTAdNative {
        return TTAdSdk.getAdManager().createAdNative(activity.get())
    }

    fun getAdsEcpm(adsEcpm: MediationAdEcpmInfo?): AdsEcpmData {
        // A missing eCPM info object is recorded as the string "0".
        if (adsEcpm == null) {
            ecpmData.ecpm = "0"
        } else {
            ecpmData.ecpm = adsEcpm.ecpm
        }
        ecpmData.displayTime = System.currentTimeMillis()
        return ecpmData
    }
}

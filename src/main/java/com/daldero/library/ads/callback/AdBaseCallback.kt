/*
 * Default ad lifecycle hooks that implementers can override. The error, show and click defaults
 * each record a state entry through AdsLogHelper, keyed by the ad code id, and the show default
 * also stamps and stores the eCPM record, so overrides must call super to keep that recording.
 */
package com.daldero.library.ads.callback

import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.help.AdsLog
import com.daldero.library.ads.log.AdsLogHelper
import com.daldero.library.ads.view.AdContainer
import me.hgj.mvvmhelper.ext.toJsonStr

interface AdBaseCallback {

    fun onError(code: Int?, msg: String?,data: AdsConfigData? = null) {
        // Uses the config's codeId when data is given; otherwise it uses the code's text, which is
        // "null" when code is null.
        AdsLogHelper.addState(3, data?.codeId ?: code.toString())
    }

    fun onRenderSuccess(adContainer: AdContainer, msg: String? = ""){

    }

    fun onShow(ecpmData: AdsEcpmData, configData: AdsConfigData) {
        // Copies the log id onto the eCPM record before logging and storing it, so the stored
        // entry carries that id.
        ecpmData.adId = configData.adLogId
        AdsLog.d("onShow:${ecpmData.toJsonStr()}")
        AdsLogHelper.addEcpm(ecpmData)
        AdsLogHelper.addState(2, configData.codeId)
    }

    fun onClick(configData: AdsConfigData) {
        AdsLogHelper.addState(1, configData.codeId)
    }

    fun onClose(data: AdsConfigData?) {}

    fun onRewardArrived(isRewardValid: Boolean){
        AdsLog.d("isRewardValid=$isRewardValid")
    }
}

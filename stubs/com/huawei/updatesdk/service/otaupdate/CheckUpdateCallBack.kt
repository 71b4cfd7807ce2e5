// Plain stand-in for the HMS update SDK callback com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack (not served).
package com.huawei.updatesdk.service.otaupdate

import android.content.Intent

interface CheckUpdateCallBack {
    fun onUpdateInfo(intent: Intent)
    fun onMarketInstallInfo(intent: Intent)
    fun onMarketStoreError(responseCode: Int)
    fun onUpdateStoreError(responseCode: Int)
}

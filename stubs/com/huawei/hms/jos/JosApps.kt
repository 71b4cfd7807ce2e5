// Plain stand-in for HMS JOS app update com.huawei.hms.jos (not served): the app-store update check finds no update.
package com.huawei.hms.jos

import android.content.Context
import android.content.Intent
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

interface AppUpdateClient {
    fun checkAppUpdate(context: Context, callback: CheckUpdateCallBack)
    fun showUpdateDialog(context: Context, info: ApkUpgradeInfo, forceUpdate: Boolean)
}

object JosApps {
    @JvmStatic
    fun getAppUpdateClient(context: Context): AppUpdateClient = NoUpdateClient

    private object NoUpdateClient : AppUpdateClient {
        /** Answers with update info that carries no upgrade. */
        override fun checkAppUpdate(context: Context, callback: CheckUpdateCallBack) = callback.onUpdateInfo(Intent())

        /**
         * Shows nothing here; the JOS client shows an update dialog.
         */
        override fun showUpdateDialog(context: Context, info: ApkUpgradeInfo, forceUpdate: Boolean) {}
    }
}

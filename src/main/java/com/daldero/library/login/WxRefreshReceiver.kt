/*
 * Re-registers the app with the WeChat API on each refresh broadcast, using the holder's appId as
 * read at that moment. WxManagerHolder uses this receiver from Android 14.
 */
package com.daldero.library.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * 微信客户端刷新广播接收者，收到广播后重新注册应用。
 */
class WxRefreshReceiver(
    private val iwxapi: IWXAPI,
    private val managerHolder: WxManagerHolder
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        iwxapi.registerApp(managerHolder.appId)
    }
}

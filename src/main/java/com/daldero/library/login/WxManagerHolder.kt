/*
 * Keeps the WeChat API client and app id for the process. register must run first, and afterwards
 * sendAuthRequest sends a user-info authorization request through the stored client.
 */
package com.daldero.library.login

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxManagerHolder {
    var api: IWXAPI? = null
    var appId: String = ""
        private set


    fun sendAuthRequest() {
        // Until register finishes, api is null and the request is silently skipped.
        api?.let {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "zj_sdk"
            it.sendReq(req)
        }
    }

    fun register(context: Context, appId: String) {
        // Stored first because the refresh receivers read appId when the broadcast arrives.
        this.appId = appId
        val api = WXAPIFactory.createWXAPI(context, this.appId, true)
        api.registerApp(this.appId)
        val refreshFilter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        // From Android 14 a runtime receiver must state its export flag, and RECEIVER_EXPORTED
        // lets other apps' broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(WxRefreshReceiver(api, this), refreshFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(WxLegacyRefreshReceiver(api, this), refreshFilter)
        }
        this.api = api
    }


    companion object {
        private val lazyInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { WxManagerHolder() }

        fun getInstance(): WxManagerHolder {
            return lazyInstance
        }
    }

}

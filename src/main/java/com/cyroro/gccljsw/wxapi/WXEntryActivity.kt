/*
 * Takes the result of a WeChat SDK login (SendAuth) request and passes the returned auth code to
 * the app's login observers. onCreate gets the shared IWXAPI from WxManagerHolder and hands it the
 * launching intent. onNewIntent does the same for later intents. The SDK then calls back into
 * onReq or onResp. Every callback path ends in finish(), so the activity never stays on screen.
 */
package com.cyroro.gccljsw.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.cyroro.gccljsw.StringDecoder
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.daldero.library.login.LoginLiveData
import com.daldero.library.login.WxManagerHolder

class WXEntryActivity:Activity(), IWXAPIEventHandler{
    lateinit var wxApi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no registered API, the activity shows a toast and closes before wxApi is assigned.
        // The return keeps handleIntent from running.
        if (WxManagerHolder.getInstance().api == null){
            ToastUtils.showLong(StringDecoder.decode("", ""))
            finish()
            return
        }
        wxApi = WxManagerHolder.getInstance().api!!
        wxApi.handleIntent(intent,this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent instead of the one that first
        // launched the activity.
        setIntent(intent)
        wxApi.handleIntent(intent,this)
    }

    override fun onReq(baseReq: BaseReq) {
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        when (baseResp.errCode) {
            // A denied or cancelled login only shows a toast, and no code is posted.
            BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                ToastUtils.showLong(StringDecoder.decode("", ""))
                finish()
            }

            BaseResp.ErrCode.ERR_OK -> {
                // This cast requires each successful response here to be a SendAuth.Resp; any
                // other type would throw ClassCastException.
                val resp: SendAuth.Resp = baseResp as SendAuth.Resp
                // The auth code is posted to userInfoData, so that data's observers receive it.
                LoginLiveData.getInstance().userInfoData.postValue(resp.code)
                finish()
            }

            else -> finish()
        }
    }

}

/*
 * Takes WeChat Pay results from the SDK and turns them into short user messages. onCreate gets the
 * shared IWXAPI from WxManagerHolder and hands it the launching intent, and onNewIntent repeats
 * this for later intents. Incoming requests are ignored. For responses, only the pay command type
 * is inspected: cancel and failure each show a toast, while success shows nothing. The activity
 * finishes after every response, whatever its type or code.
 */
package com.cyroro.gccljsw.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.cyroro.gccljsw.StringDecoder
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.daldero.library.login.WxManagerHolder

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no API is registered, a toast is shown and the activity closes before wxApi is
        // assigned.
        if (WxManagerHolder.getInstance().api == null){
            ToastUtils.showLong(StringDecoder.decode("", ""))
            finish()
            return
        }
        wxApi = WxManagerHolder.getInstance().api!!
        wxApi.handleIntent(intent, this)
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newest intent.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}
    override fun onResp(baseResp: BaseResp) {
        // Responses of any other command type skip the toasts but still reach finish below.
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> Toast.makeText(
                this@WXPayEntryActivity,
                StringDecoder.decode("", ""),
                Toast.LENGTH_SHORT
            ).show()
            // A successful payment shows no message, and no further handling happens in this
            // class.
            BaseResp.ErrCode.ERR_OK -> {}
            else -> Toast.makeText(
                this@WXPayEntryActivity,
                StringDecoder.decode("", ""),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
        // This runs for every response, so the activity closes whatever the result.
        finish()
}
}

/*
 * Both methods log in over encrypted JSON POSTs and then follow the same fixed order. They store
 * the returned sessionId as the "sessionid" header in NetworkConfig, fetch the app config, post
 * the login status code plus both raw response strings on the login event bus, and finally set the
 * status on iAwaitLiveData. The header lives in NetworkConfig, outside the view model, so it is
 * shared with the requests that follow, including the config call. The methods differ in endpoint,
 * request body, status value and loading settings.
 */
package com.daldero.module.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.daldero.module.user.UserEventConfig
import com.daldero.module.user.data.LoginEventData
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.data.LoginUserModel
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.ext.gson
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack
import me.hgj.mvvmhelper.ext.toJsonStr
import parser.ResponseParser
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import network.NetworkConfig

class LoginWXViewModel : BaseViewModel() {

    /**
     *  微信登录：code 登录
     */
    fun loginByWxCode(code: String): MutableLiveData<LoginStatus>? {
        // The status is fixed up front, so the event code and the LiveData value always match.
        val status = LoginStatus.WECHAT_LOGIN
        return rxHttpRequestCallBack {
            loadingType = 3
            loadingMessage = "登录中..."
            requestCode = "api/user/loginOrBindByWxCode"
            // The config request is sent only after the header holds the new session. If an await
            // throws, the later steps are skipped, so no event or status is emitted.
            onRequest = {
                // 登录
                val json = mapOf("code" to code).toJsonStr()
                val loginUser =
                    RxHttp.postEncryptJson("api/user/loginOrBindByWxCode")
                        .addAll(json).toAwait(ResponseParser<String>(String::class.java)).await()
                NetworkConfig.addHeader("sessionid", gson.fromJson(loginUser, LoginUserModel::class.java).sessionId)
                val config = RxHttp.postEncryptJson("api/app/getConfig")
                    .toAwait(ResponseParser<String>(String::class.java))
                    .await()
                LiveEventBus.get(UserEventConfig.LOGIN_EVENT_KEY, LoginEventData::class.java)
                    .post(LoginEventData(status.code, loginUser, config))
                iAwaitLiveData?.value = status
            }
        }
    }

    /**
     * Unlike the code login, mapStr goes to addAll unchanged, so the caller must pass
     * already-serialized JSON. No requestCode is set here.
     */
    fun loginV2(mapStr: String): MutableLiveData<LoginStatus>? {
        val status = LoginStatus.HUAWEI_LOGIN
        return rxHttpRequestCallBack {
            // The loading type differs from the code login, which uses 3.
            loadingType = 1
            loadingMessage = "登录中..."
            onRequest = {
                //登录
                val loginUser =
                    RxHttp.postEncryptJson("api/user/loginV2")
                        .addAll(mapStr).toAwait(ResponseParser<String>(String::class.java)).await()
                NetworkConfig.addHeader("sessionid", gson.fromJson(loginUser, LoginUserModel::class.java).sessionId)

                val config = RxHttp.postEncryptJson("api/app/getConfig")
                    .toAwait(ResponseParser<String>(String::class.java))
                    .await()
                LiveEventBus.get(UserEventConfig.LOGIN_EVENT_KEY, LoginEventData::class.java)
                    .post(LoginEventData(status.code, loginUser, config))
                iAwaitLiveData?.value = status
            }
        }
    }
}

/*
 * Logs out or closes the account, then signs straight back in by token so that a fresh session is
 * set up. The steps run strictly in sequence: logout, blank the header, token login with an empty
 * body, store the new sessionId, fetch config, post the event, wait 200 ms, then post the status.
 */
package com.daldero.module.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.daldero.module.user.UserEventConfig
import com.daldero.module.user.data.LoginEventData
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.data.LoginUserModel
import kotlinx.coroutines.delay
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.ext.gson
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack
import me.hgj.mvvmhelper.ext.toJsonStr
import parser.ResponseParser
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import network.NetworkConfig

class UserInfoViewModel : BaseViewModel() {

    /**
     * 退出登录
     */
    fun setUserLogout(loginStatus: LoginStatus): MutableLiveData<LoginStatus>? {
        // USER_LOGOFF sends 1, so the account is closed; any other status, such as an ordinary
        // logout, sends 0.
        val isCloseAccount = if (loginStatus == LoginStatus.USER_LOGOFF) 1 else 0
        return rxHttpRequestCallBack {
            loadingType = 3
            requestCode = "api/user/logout"
            // If any await throws, the later steps do not run, so the header may be left blank.
            onRequest = {
                // 退出登录，注销时同时关闭账号
                val json = mapOf("isCloseAccount" to isCloseAccount).toJsonStr()
                RxHttp.postEncryptJson("api/user/logout")
                    .addAll(json).toAwait(ResponseParser<String>(String::class.java)).await()
                NetworkConfig.addHeader("sessionid", "")
                //登录
                val loginJson = mutableMapOf<String, Any>()
                val loginUser =
                    RxHttp.postEncryptJson("api/user/loginByUserToken")
                        .addAll(loginJson)
                        .toAwait(ResponseParser<String>(String::class.java)).await()
                NetworkConfig.addHeader("sessionid", gson.fromJson(loginUser, LoginUserModel::class.java).sessionId)
                val config = RxHttp.postEncryptJson("api/app/getConfig")
                    .toAwait(ResponseParser<String>(String::class.java)).await()

                LiveEventBus.get(UserEventConfig.LOGIN_EVENT_KEY, LoginEventData::class.java)
                    .post(LoginEventData(loginStatus.code, loginUser, config))
                delay(200)
                iAwaitLiveData?.postValue(loginStatus)
            }
        }
    }
}

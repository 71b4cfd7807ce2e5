/*
 * Runs the phone login flow and the SMS code request through rxHttpRequestCallBack, which shows a
 * loading dialog while each request is in progress. Each request body is a map turned into JSON
 * and sent as an encrypted post. The results come back through iAwaitLiveData. A successful login
 * also broadcasts the session and server config on LiveEventBus so that other modules can react.
 */
package com.daldero.module.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jeremyliao.liveeventbus.LiveEventBus
import com.daldero.module.user.UserEventConfig
import com.daldero.module.user.data.LoginEventData
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.data.LoginUserModel

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import network.NetworkConfig

import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.ext.gson
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack
import me.hgj.mvvmhelper.ext.toJsonStr

import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

import parser.ResponseParser

/**
 * 手机登录ViewModel
 */
@OptIn(ExperimentalStdlibApi::class)
class LoginMobileViewModel : BaseViewModel() {
    /**
     * 手机号登录
     */
    fun loginByMobile(phoneStr: String, code: String): MutableLiveData<LoginStatus>? {
        //返回值
        val status = LoginStatus.PHONE_LOGIN
        // The steps run one after another: the login post, then parsing the reply into
        // LoginUserModel, then adding the sessionid header so that the getConfig request carries
        // the new session. Next the PHONE_LOGIN code, the raw login JSON and the config JSON are
        // posted as LoginEventData. Only after that is the status set. A failure in either await
        // skips both the event and the status.
        return rxHttpRequestCallBack {
            loadingType = 3
            loadingMessage = "登录中..."//定义加载框文本
            // The request code is the same string as the endpoint path.
            requestCode = "api/user/loginByMobile"
            //执行登录方法
            onRequest = {
                val commonParam = mapOf("mobile" to phoneStr, "verifyCode" to code)
                val requestParam = commonParam.toJsonStr()
                //执行登录请求 api/user/loginByMobile
                val res = RxHttp.postEncryptJson("api/user/loginByMobile").addAll(requestParam)
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType)).await()
                //封装登录状态信息
                val loginData = gson.fromJson(res, LoginUserModel::class.java)
                NetworkConfig.addHeader("sessionid", loginData.sessionId)
                //执行获取服务器配置信息方法 api/app/getConfig
                val configData = RxHttp.postEncryptJson("api/app/getConfig")
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType)).await()
                LiveEventBus.get(UserEventConfig.LOGIN_EVENT_KEY, LoginEventData::class.java).post(
                    LoginEventData(
                        status.code,
                        res,
                        configData
                    )
                )
                iAwaitLiveData?.value = status
            }
        }
    }


    /**
     * 发送验证码
     */
    fun getSmsCode(phoneStr: String): MutableLiveData<String>? {
        // Makes a single request whose parsed reply string is delivered with postValue, which
        // LiveData accepts from any thread.
        return rxHttpRequestCallBack {
            loadingType = 3
            loadingMessage = "获取验证码..."//定义加载框文本
            requestCode = "api/user/getVerifyCode"
            onRequest = {
                val commonParam = mapOf("mobile" to phoneStr)
                val requestParam = commonParam.toJsonStr()
                val postResult = RxHttp.postEncryptJson("api/user/getVerifyCode").addAll(requestParam)
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType)).await()

                iAwaitLiveData?.postValue(postResult)
            }
        }
    }
}

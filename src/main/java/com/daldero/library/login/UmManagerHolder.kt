/*
 * Wraps Umeng setup and third-party login behind one lazily created shared instance. init
 * configures logging, starts the SDK for phones and asks for the OAID asynchronously, pushing it
 * into LoginLiveData's token stream. setQqConfig and setWxConfig store platform keys. login sends
 * a user-info request whose result UmLoginListener converts for the caller.
 */
package com.daldero.library.login

import android.app.Activity
import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

class UmManagerHolder {

    fun init(context: Context, umAppkey: String, channel: String?, pushSecret: String?, logEnabled: Boolean) {
        UMConfigure.setLogEnabled(logEnabled)
        UMConfigure.init(context, umAppkey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret)
        // The OAID arrives in a callback after init returns, and a null OAID is posted as an empty
        // string.
        UMConfigure.getOaid(context) {
            postOaid(it)
        }
        //自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    fun login(context: Activity, platform: SHARE_MEDIA, umLoginCallbacks: ShareCallback) {
        val config = UMShareConfig()
        // The config is applied to the UMShareAPI obtained for this activity before the request,
        // so it is in place when getPlatformInfo runs.
        config.isNeedAuthOnGetUserInfo(true)
        val shareAPI = UMShareAPI.get(context)
        shareAPI.setShareConfig(config)
        shareAPI.getPlatformInfo(context, platform, UmLoginListener(umLoginCallbacks, platform))
    }

    fun preInit(context: Context, umAppkey: String, umChannel: String) {
        UMConfigure.preInit(context, umAppkey, umChannel)
    }

    fun setQqConfig(qqAppid: String, qqKey: String, qqProvide: String) {
//调用时初始化
        PlatformConfig.setQQZone(qqAppid, qqKey)
        PlatformConfig.setQQFileProvider(qqProvide)
    }

    fun setWxConfig(wxAppid: String, wxKey: String, wxProvide: String) {
//调用时初始化
        PlatformConfig.setWeixin(wxAppid, wxKey)
        PlatformConfig.setWXFileProvider(wxProvide)
    }

    companion object {
        private fun postOaid(oaid: String?) {
            LoginLiveData.getInstance().tokenData.postValue(oaid ?: "")
        }

        private val lazyInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UmManagerHolder() }

        fun getInstance(): UmManagerHolder {
            return lazyInstance
        }
    }
}

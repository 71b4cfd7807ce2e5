/*
 * Loads startup data through NetRequestHelp inside rxHttpRequestCallBack blocks and posts results
 * to iAwaitLiveData. getConfig may first fetch the user, add its sessionId as a network header and
 * refetch the config before storing it in AppMmKv.
 */
package com.cyroro.gccljsw.vm

import androidx.lifecycle.MutableLiveData
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.net.NetRequestHelp
import com.daldero.library.ads.core.AdsV2ViewModel
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack
import network.NetworkConfig

class LaunchViewModel : AdsV2ViewModel() {

    /**
     * Saves the final config to AppMmKv.configState before posting it.
     */
    fun getConfig(): MutableLiveData<ConfigBean>? = rxHttpRequestCallBack {
        onRequest = {

            var config = NetRequestHelp.fetchConfig().await()

            // Status 0: load the user, send its value as a request header, then reload the config
            if (config.isLogin == 0) {

                val user = NetRequestHelp.fetchUser().await()

                // The header is added before the second fetchConfig call is made.
                NetworkConfig.addHeader(
                    StringDecoder.decode("", ""),
                    user.sessionId
                )

                // This overwrites the first result, so the stored and posted config is the
                // reloaded one.
                config = NetRequestHelp.fetchConfig().await()

                StringDecoder.decode("", "")
                user.sessionId
                // These state values change only in this branch; otherwise they keep earlier
                // values.
                AppMmKv.unreadCountState.value = user.user.isGuest
                AppMmKv.tokenState.value = user.user.id
                AppMmKv.deviceIdState.value = user.user.nickName
            }
            AppMmKv.configState.value = config
            iAwaitLiveData?.postValue(config)
        }
    }

    fun getConfigToString(): MutableLiveData<String>? = rxHttpRequestCallBack {
        onRequest = {

            val text = NetRequestHelp.fetchText().await()

            iAwaitLiveData?.postValue(text)
        }
    }
}

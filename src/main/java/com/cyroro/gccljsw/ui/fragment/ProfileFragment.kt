/*
 * Shows profile content inside an animated overlay and listens on an event bus for login events.
 * Each event's JSON strings are parsed into config and user beans, whose values go into AppMmKv
 * states, a network header and AppConfig.
 */
package com.cyroro.gccljsw.ui.fragment

import androidx.compose.runtime.Composable
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.base.AbstractComposeFragment
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.bean.UserBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.daldero.module.user.data.LoginEventData
import overlay.AnimatedOverlayBox
import network.NetworkConfig
import me.hgj.mvvmhelper.ext.gson
import config.AppConfig

class ProfileFragment : AbstractComposeFragment() {

    @Composable
    override fun ScreenContent() {
        AnimatedOverlayBox(content = ProfileContentState.profileContentLambda)
    }

    /**
     * Kept as one instance so the same reference can be removed in onDestroyView.
     */
    private val loginObserver = Observer<LoginEventData> { loginEventData ->
        onLoginEvent(loginEventData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // observeForever ignores lifecycle, so without this removal the observer would outlive the
        // view.
        LiveEventBus.get(StringDecoder.decode("", ""), LoginEventData::class.java).removeObserver(loginObserver)
    }

    override fun onResume() {
        super.onResume()
        StringDecoder.decode("", "").trackEvent()
        LiveEventBus.get(StringDecoder.decode("", ""), LoginEventData::class.java).observeForever(loginObserver)
    }

    private fun onLoginEvent(loginEventData: LoginEventData) {
        AppMmKv.configState.value =
            gson.fromJson(loginEventData.loginConfigStr, ConfigBean::class.java)
        // Parsed after the config is stored, so a parse failure here leaves the config already
        // updated.
        val bean = gson.fromJson(loginEventData.loginUserStr, UserBean::class.java)
        NetworkConfig.addHeader(
            StringDecoder.decode("", ""),
            bean.sessionId
        )
        AppMmKv.unreadCountState.value = bean.user.isGuest
        AppMmKv.deviceIdState.value = bean.user.nickName
        AppMmKv.tokenState.value = bean.user.id
        // Reads back the two states set just above, so it must stay after those assignments.
        AppConfig.updateUser(AppMmKv.deviceIdState.value, AppMmKv.tokenState.value)
    }
}

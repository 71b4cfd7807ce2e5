/*
 * Keeps app flags for ads, splash style and login state in MMKV. Each var is a boolean delegate
 * that defaults to false.
 */
package network

import com.dylanc.mmkv.MMKVOwner
import com.tencent.mmkv.MMKV

object AppSettings : MMKVOwner("settings_app") {

    /**
     * Also passed as the third argument of mmkvWithID, which MMKV uses as the encryption key.
     */
    const val settingsName = "settings_app"

    // 自定义 mmkv 实例
    private val mmkv: MMKV =
        MMKV.mmkvWithID(mmapID, MMKV.SINGLE_PROCESS_MODE, settingsName)

    /**
     * Overriding kv makes every delegate below read and write this instance.
     */
    override val kv: MMKV get() = mmkv

    var showAds: Boolean by mmkvBool(false)
    var showSplashAds: Boolean by mmkvBool(false)

    var isSplashStyle1: Boolean by mmkvBool(false)
    var isSplashStyle2: Boolean by mmkvBool(false)
    var isSplashStyle3: Boolean by mmkvBool(false)


    var isLogin: Boolean by mmkvBool(false)
    var isNewUser: Boolean by mmkvBool(false)

}

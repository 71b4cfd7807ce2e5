/*
 * Turns Umeng authorization events into ShareCallback calls. A completed login is repacked under
 * the app's own keys and reported with the platform passed in, not the media argument.
 */
package com.daldero.library.login

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

class UmLoginListener(
    private val umLoginCallbacks: ShareCallback,
    private val platform: SHARE_MEDIA
) : UMAuthListener {
    override fun onCancel(media: SHARE_MEDIA?, action: Int) {
        umLoginCallbacks.onStatusChanged(media, action)
    }

    override fun onComplete(media: SHARE_MEDIA?, action: Int, info: MutableMap<String, String>?) {
        // A null info map ends here, so onComplete on the callback is never called.
        val data = info ?: return
        val map = HashMap<String, Any>()
        // A missing key becomes the text "null" through toString.
        map["openid"] = data["uid"].toString()
        map["nickName"] = data["name"].toString()
        val gender = data["gender"].toString()
        // Example: "男" gives 1, "女" gives 2, and any other or missing value gives 0.
        map["sex"] = when (gender) {
            "男" -> 1
            "女" -> 2
            else -> 0
        }
        map["avatar"] = data["iconurl"].toString()
        map["city"] = data["city"].toString()
        map["province"] = data["province"].toString()

        umLoginCallbacks.onComplete(platform, map)
    }

    override fun onError(media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
        umLoginCallbacks.onError(media, action, throwable)
    }

    override fun onStart(media: SHARE_MEDIA?) {
        umLoginCallbacks.launchShare(media)
    }
}

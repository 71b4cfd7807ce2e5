// Stand-in for DeviceLibray (com.zy.devicelibrary, not served): device checks as 0/1 flags, handed on to utilcode.
package com.zy.devicelibrary.utils

import android.content.res.Configuration
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils

object DeviceCheckUtils {
    private var seenLandscape = false
    private var seenPortrait = false

    /** 1 when the device is rooted, else 0. */
    fun isAppRoot(): Int = if (DeviceUtils.isDeviceRooted()) 1 else 0

    /** 1 when the app is a debuggable build, else 0. */
    fun isAppDebug(): Int = if (AppUtils.isAppDebug()) 1 else 0

    /** The orientations seen at the calls so far: 0 landscape only, 1 portrait only, 2 both. */
    @Synchronized
    fun getPhoneMode(): Int {
        if (Utils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            seenLandscape = true
        } else {
            seenPortrait = true
        }
        return if (seenLandscape && seenPortrait) 2 else if (seenLandscape) 0 else 1
    }
}

// Stand-in for DeviceLibray (com.zy.devicelibrary, not served): the network type name, handed on to utilcode.
package com.zy.devicelibrary.utils

import com.blankj.utilcode.util.NetworkUtils

object GeneralUtils {
    /** "NETWORK_WIFI", "NETWORK_4G", ... "NETWORK_NO". */
    fun getNetworkType(): String = NetworkUtils.getNetworkType().name
}

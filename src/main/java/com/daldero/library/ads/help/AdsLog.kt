/*
 * Sends every message at debug level under one fixed tag.
 */
package com.daldero.library.ads.help

import android.util.Log

/**
 * 广告日志
 */
object AdsLog {
    private const val TAG = "AdsLog"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}

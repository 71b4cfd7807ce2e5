/*
 * Single entry point for info-level logging, always under the fixed OnlineLibrary tag.
 */
package com.melretia.onlinelibrary.Utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "OnlineLibrary";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}

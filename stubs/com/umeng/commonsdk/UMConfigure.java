// Plain stand-in for Umeng com.umeng.commonsdk (served as com.umeng.umsdk:common, but its classes fail the JVM's
// bytecode verifier under Robolectric): analytics set-up that records nothing; there is no OAID on this host.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        // The listener gets null at once here; the real SDK reports the device's OAID.
        listener.onGetOaid(null);
    }
}

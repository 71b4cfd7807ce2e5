// Plain stand-in for HUAWEI AR Engine com.huawei.hiar (not served): no device here has the AR Engine service.
package com.huawei.hiar;

import android.content.Context;

public final class AREnginesApk {
    private AREnginesApk() {
    }

    public static boolean isAREngineApkReady(Context context) {
        // Always false here, unlike on devices with AR Engine installed.
        return false;
    }
}

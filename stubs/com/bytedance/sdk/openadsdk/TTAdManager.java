// Plain stand-in for Pangle com.bytedance.sdk.openadsdk.TTAdManager (not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}

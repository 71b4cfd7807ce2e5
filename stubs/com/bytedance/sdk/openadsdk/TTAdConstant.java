// Plain stand-in for Pangle com.bytedance.sdk.openadsdk.TTAdConstant (not served).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}

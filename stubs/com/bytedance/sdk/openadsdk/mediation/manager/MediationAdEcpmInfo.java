// Plain stand-in for GroMore com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo (not served).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getEcpm();
}

// Plain stand-in for GroMore com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager (not served).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();
}

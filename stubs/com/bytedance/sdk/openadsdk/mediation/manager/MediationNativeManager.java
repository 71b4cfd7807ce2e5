// Plain stand-in for GroMore com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager (not served).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager extends MediationBaseManager {
    boolean isExpress();
}

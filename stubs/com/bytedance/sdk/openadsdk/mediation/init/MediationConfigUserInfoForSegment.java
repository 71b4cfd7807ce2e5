// Plain stand-in for GroMore com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment (not served).
package com.bytedance.sdk.openadsdk.mediation.init;

/**
 * Both setters keep nothing here, unlike GroMore.
 */
public class MediationConfigUserInfoForSegment {
    public void setChannel(String channel) {
    }

    public void setSubChannel(String subChannel) {
    }
}

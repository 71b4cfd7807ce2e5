// Plain stand-in for GroMore com.bytedance.sdk.openadsdk.mediation.init.MediationConfig (not served).
package com.bytedance.sdk.openadsdk.mediation.init;

public final class MediationConfig {
    private MediationConfig() {
    }

    /**
     * The user info is ignored here; GroMore's builder keeps it.
     */
    public static final class Builder {
        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment userInfo) {
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}

// Plain stand-in for GroMore com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot (not served).
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    private MediationAdSlot() {
    }

    /**
     * The setters ignore their arguments; GroMore's builder keeps them in the slot.
     */
    public static final class Builder {
        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}

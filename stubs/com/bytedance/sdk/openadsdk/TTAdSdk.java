// Plain stand-in for the Pangle/GroMore ad SDK com.bytedance.sdk.openadsdk (not served): set-up completes, and every
// ad load ends in the listener's error callback, so no ad is shown and no reward is ever granted.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    /** Pangle's "no ad filled" error. */
    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "no ad: the ad SDK is not available";

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
    }

    /**
     * start calls success at once on the calling thread, even though init kept nothing; in Pangle,
     * start runs the set-up and may call fail instead.
     */
    public static void start(Callback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return context -> new NoAdNative();
    }

    private static final class NoAdNative implements TTAdNative {
        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            listener.onError(NO_AD, NO_AD_MSG);
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            listener.onError(NO_AD, NO_AD_MSG);
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            listener.onError(NO_AD, NO_AD_MSG);
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG));
        }
    }
}

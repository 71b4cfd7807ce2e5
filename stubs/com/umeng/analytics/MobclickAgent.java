// Plain stand-in for Umeng analytics com.umeng.analytics.MobclickAgent (see UMConfigure): records nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    /**
     * Only AUTO here; Umeng also has manual modes.
     */
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}

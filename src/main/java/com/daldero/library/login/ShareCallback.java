/*
 * Abstract listener for sharing, keyed by SHARE_MEDIA platform; subclasses must handle error,
 * status change and completion, while launchShare has a default that reports the launch.
 */
package com.daldero.library.login;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ShareCallback {
    public abstract void onError(@Nullable SHARE_MEDIA platform, int code, @Nullable Throwable error);

    public abstract void onStatusChanged(@Nullable SHARE_MEDIA platform, int statusCode);

    public abstract void onComplete(@Nullable SHARE_MEDIA platform, @NotNull HashMap<String, Object> params);

    /**
     * A null platform still produces the message, with the text null in place of the platform
     * name.
     */
    public void launchShare(@Nullable SHARE_MEDIA platform) {
        LoginUtilsKt.runOnString("启动友盟分享" + (platform != null ? platform.name() : null));
    }
}

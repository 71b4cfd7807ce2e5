/*
 * Bridge object a WebView exposes to page scripts. onImageBack forwards the image string to the
 * SaveCallback given at construction, and does nothing when that callback is null. Page calls
 * arrive on a WebView background thread, not the main thread.
 */
package com.melretia.onlinelibrary;

import android.webkit.JavascriptInterface;

/**
 * 网页调用 (window.android): 网页把图片以 base64 交给 App 保存
 */
public class JSInterface {
    private final SaveCallback callback;

    public JSInterface(SaveCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onImageBack(String imgStr) {
        if (callback != null) {
            callback.onImageBack(imgStr);
        }
    }

    public interface SaveCallback {
        void onImageBack(String imgStr);
    }
}

/*
 * Process-wide singleton, created eagerly at class load. getChatContext returns the application
 * Context that the utilcode Utils class holds, never an Activity, so it is fit for long-lived use.
 */
package com.melretia.onlinelibrary.chatmanager;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 客服模块的全局入口: 提供应用 Context
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public Context getChatContext() {
        return Utils.getApp();
    }
}

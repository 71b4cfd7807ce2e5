/*
 * Constant holder with a singleton INSTANCE; code sending or reading login event data refers to
 * LOGIN_EVENT_KEY.
 */
package com.daldero.module.user;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 事件通信用户模块的常量value统一写在这里
 */
public final class UserEventConfig {
    @NotNull
    public static final UserEventConfig INSTANCE = new UserEventConfig();

    /** 事件通信登录信息对应key */
    @NotNull
    public static final String LOGIN_EVENT_KEY = "LoginEventData";
}

/*
 * Login states each carry a fixed numeric code; HUAWEI_LOGIN has code 5 but ordinal 1, so use
 * code, not ordinal().
 */
package com.daldero.module.user.data;

public enum LoginStatus {
    /**
     * 登录状态 1 微信 2 手机 3注销 4注销
     */
    WECHAT_LOGIN(1),HUAWEI_LOGIN(5),PHONE_LOGIN(2),USER_LOGOUT(3),USER_LOGOFF(4);

    public final int code;

    LoginStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}

// Plain stand-in for Umeng com.umeng.socialize.UMShareConfig (see UMShareAPI).
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}

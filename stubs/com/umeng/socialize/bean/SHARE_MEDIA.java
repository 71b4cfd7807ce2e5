// Plain stand-in for Umeng com.umeng.socialize.bean.SHARE_MEDIA (see UMShareAPI): the platforms the app configures.
package com.umeng.socialize.bean;

/**
 * Two values only; Umeng's enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN
}

package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's social SDK (third-party sign-in and share, not rebuilt here): the platforms.
 */
public enum SHARE_MEDIA {
    /**
     * Umeng's enum lists many more platforms.
     */
    QQ, WEIXIN, SINA
}

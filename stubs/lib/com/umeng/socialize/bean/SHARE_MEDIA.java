package com.umeng.socialize.bean;

/** Stand-in for UMeng Share's SHARE_MEDIA (not served by Maven Central): the platforms the app shares to. */
public enum SHARE_MEDIA {
    /**
     * UMeng's enum lists many more platforms than these four.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}

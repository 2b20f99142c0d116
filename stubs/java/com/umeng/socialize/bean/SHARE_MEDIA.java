package com.umeng.socialize.bean;

/**
 * Stand-in for the social-share service's platforms (the service is not rebuilt here).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}

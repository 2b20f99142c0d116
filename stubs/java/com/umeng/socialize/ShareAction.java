package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Plain stand-in for the social-share service, which is not rebuilt here. It records the platform
 * and image it was asked to share and, since no platform app is here, reports onStart and then
 * onError: it never reports a share that did not happen.
 */
public class ShareAction {
    public static SHARE_MEDIA lastPlatform;
    public static UMImage lastImage;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        lastPlatform = platform;
        lastImage = image;
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException("没有安装" + platform + "客户端"));
    }
}

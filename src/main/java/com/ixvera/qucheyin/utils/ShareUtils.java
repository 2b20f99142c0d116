/*
 * Shares a bitmap as an image through the share library's ShareAction, choosing the platform from
 * type.
 */
package com.ixvera.qucheyin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtils {
    public static final int SHARE_TYPE_WEIXIN = 1;
    public static final int SHARE_TYPE_WEIXIN_CIRCLE = 2;
    public static final int SHARE_TYPE_QQ = 3;

    public static void doShareImage(Context context, int type, Bitmap bitmap, UMShareListener listener) {
        // Type 1 maps to WEIXIN and 2 to WEIXIN_CIRCLE; every other value, for example 0, falls
        // through to QQ.
        SHARE_MEDIA platform = type == SHARE_TYPE_WEIXIN ? SHARE_MEDIA.WEIXIN
                : type == SHARE_TYPE_WEIXIN_CIRCLE ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.QQ;
        // The context is cast to Activity, so passing an application context throws
        // ClassCastException.
        new ShareAction((Activity) context).setPlatform(platform)
                .withMedia(new UMImage(context, bitmap))
                .setCallback(listener)
                .share();
    }
}

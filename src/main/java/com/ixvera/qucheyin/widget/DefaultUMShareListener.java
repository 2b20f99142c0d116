/*
 * Shows a toast for success, for failure together with the throwable's message, and for cancel.
 * The toasts use the application instance as their context, not a screen. Nothing is shown when a
 * share starts.
 */
package com.ixvera.qucheyin.widget;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.qucheyin.MyApplication;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Toasts the outcome of a share.
 */
public class DefaultUMShareListener implements UMShareListener {
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.show(MyApplication.getInstance(), "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // If the throwable has no message, the text ends in "null".
        ToastUtils.show(MyApplication.getInstance(), "分享失败：" + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.show(MyApplication.getInstance(), "分享取消");
    }
}

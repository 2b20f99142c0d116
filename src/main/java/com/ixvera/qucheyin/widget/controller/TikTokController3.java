/*
 * Player controller with the same behaviour as TikTokController: no layout resource, no network
 * warning, and constructors that only pass their arguments to BaseVideoController.
 */
package com.ixvera.qucheyin.widget.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class TikTokController3 extends BaseVideoController {

    public TikTokController3(@NonNull Context context) {
        super(context);
    }

    public TikTokController3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Zero supplies no layout resource for this controller.
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        // Returning false suppresses the network warning.
        return false;
    }

}

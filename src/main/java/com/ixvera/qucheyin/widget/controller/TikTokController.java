/*
 * Video controller for the doikki player that supplies no layout of its own and turns off the
 * network warning. Its constructors only forward to BaseVideoController.
 */
package com.ixvera.qucheyin.widget.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // A layout id of 0 names no layout resource.
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        // False turns off this controller's network warning.
        return false;
    }
}

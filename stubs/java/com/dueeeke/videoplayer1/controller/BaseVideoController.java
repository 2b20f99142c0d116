package com.dueeeke.videoplayer1.controller;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the old dueeeke video controller, which no registry serves: it hands on to the
 * served xyz.doikki.videoplayer controller under the old name.
 */
public abstract class BaseVideoController extends xyz.doikki.videoplayer.controller.BaseVideoController {

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

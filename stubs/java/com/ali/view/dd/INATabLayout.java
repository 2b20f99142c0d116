package com.ali.view.dd;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Stand-in for the tab layout of an outside library that no registry serves: it hands on to
 * Material's TabLayout, whose Tab and OnTabSelectedListener the app uses through this name.
 */
public class INATabLayout extends TabLayout {

    public INATabLayout(Context context) {
        super(context);
    }

    public INATabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public INATabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

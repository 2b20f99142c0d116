/*
 * Base screen that sets the subclass's layout, binds ButterKnife views and then calls initData, in
 * that order.
 */
package com.ixvera.qucheyin.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvera.qucheyin.R;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Assigned before initData so that subclasses can use mContext there.
        mContext = this;
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * Sets the title bar's text; its back area closes the screen.
     */
    protected void initTitle(String title) {
        ((TextView) findViewById(R.id.center_title)).setText(title);
        // Needs center_title and rl_back in the layout; otherwise findViewById returns null and
        // this method throws.
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
    }
}

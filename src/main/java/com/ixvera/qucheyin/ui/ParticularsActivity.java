package com.ixvera.qucheyin.ui;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.BaseActivity;

/**
 * The profile of the user given by the "id" extra.
 */
public class ParticularsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    protected void initData() {
        initTitle("用户" + getIntent().getIntExtra("id", 0));
    }
}

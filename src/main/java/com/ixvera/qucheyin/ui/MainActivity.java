package com.ixvera.qucheyin.ui;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.BaseActivity;
import com.ixvera.qucheyin.ui.discount.DiscountFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, new DiscountFragment()).commit();
    }
}

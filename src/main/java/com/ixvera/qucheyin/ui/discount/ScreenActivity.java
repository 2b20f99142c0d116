package com.ixvera.qucheyin.ui.discount;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.BaseActivity;
import com.ixvera.qucheyin.widget.pop.PopScreen;

/**
 * The ❤趣+ filter screen: it opens PopScreen.
 */
public class ScreenActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    protected void initData() {
        initTitle("筛选");
        new PopScreen(this).showPopupWindow();
    }
}

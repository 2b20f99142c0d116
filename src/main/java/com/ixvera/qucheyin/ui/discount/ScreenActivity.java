/*
 * Sets the title to 筛选, then turns the right-hand title into a link to PlayingActivity.
 */
package com.ixvera.qucheyin.ui.discount;

import android.widget.TextView;

import com.ixvera.qucheyin.MyApplication;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.BaseActivity;
import com.ixvera.qucheyin.widget.pop.PopScreen;

/**
 * The ❤趣+ filter screen: it opens PopScreen, and its 玩法介绍 opens the game introduction.
 */
public class ScreenActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    protected void initData() {
        initTitle("筛选");
        TextView rightTitle = findViewById(R.id.right_title);
        rightTitle.setText("玩法介绍");
        rightTitle.setOnClickListener(v -> MyApplication.openActivity(this, PlayingActivity.class));
        // The popup is shown from initData, so it opens every time the screen's data is
        // initialised, without a tap.
        new PopScreen(this).showPopupWindow();
    }
}

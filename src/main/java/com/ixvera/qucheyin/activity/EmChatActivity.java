package com.ixvera.qucheyin.activity;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.BaseActivity;
import com.ixvera.qucheyin.bean.ReferHealthBean;

/**
 * The group chat screen, titled with the chat's name; the chat service itself is not here.
 */
public class EmChatActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    protected void initData() {
        ReferHealthBean bean = (ReferHealthBean) getIntent().getSerializableExtra("data_key");
        initTitle(bean.getNickname());
    }
}

/*
 * Confirmation screen that shows a message built from the name passed in the intent. Each of its
 * three buttons just closes the screen.
 */
package com.ixvera.qucheyin.ui.discount;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.BaseActivity;

public class SaveSucceedActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_next)
    Button tvNext;
    @BindView(R.id.tv_confirm)
    Button tvConfirm;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_succeed;
    }

    @Override
    protected void initData() {
        // Key "name" is read as a String extra. If the extra is absent, the value is null and the
        // concatenation below writes the text null into the message.
        String nickname = getIntent().getStringExtra("name");
        tvName.setText("您的"+nickname+"已送出，等待对方收取中哦！");
    }

    @OnClick({R.id.rl_back, R.id.tv_confirm, R.id.tv_next})
    public void onViewClicked(View view) {
        // All three bound ids lead to finish. Any other id passed here is ignored.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_confirm:
                finish();
                break;
            case R.id.tv_next:
                finish();
                break;
        }
    }
}

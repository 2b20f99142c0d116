/*
 * A fragment with a single confirm button. Each tap opens ScreenActivity for a logged-in user, and
 * shows the login dialog for anyone else.
 */
package com.ixvera.qucheyin.ui.discount.discounttype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.qucheyin.MyApplication;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.LazyBaseFragments;
import com.ixvera.qucheyin.ui.discount.ScreenActivity;
import com.ixvera.qucheyin.utils.LoginCheckUtils;

public class BoringFragment extends LazyBaseFragments {

    @BindView(R.id.tv_confirm)
    Button tvConfirm;

    /**
     * Attaches an empty Bundle, so getArguments() returns a non-null Bundle that holds no keys.
     */
    public static BoringFragment newInstance() {
        BoringFragment fragment = new BoringFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflates with a null parent, so no container's layout params are applied to the root.
        // The view is stored in the inherited mRootView field.
        mRootView = inflater.inflate(R.layout.fragment_boring, null);
        return mRootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    public void getData(int page, String age) {

    }


    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Login is checked again on every tap. A user who logs in through the dialog has to tap
        // once more to reach ScreenActivity.
        if (!LoginCheckUtils.checkUserIsLogin(mContext)) {
            LoginCheckUtils.showLoginDialog(mContext, true);
        } else {
            MyApplication.openActivity(mContext, ScreenActivity.class);
        }

    }
}

package com.ixvera.qucheyin.ui.discount.discounttype;

import android.view.LayoutInflater;
import android.view.View;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.LazyBaseFragments;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * A page filtered by sex (附近, 兴趣): it keeps the choice confirmed in its popup, which arrives
 * over EventBus in the page's own bean.
 */
public abstract class SexFilterFragment extends LazyBaseFragments {
    /**
     * The choices of the page's popup; sex is the index of the one confirmed.
     */
    public static final String[] SEXES = {"全部", "男", "女"};
    public int sex; // 0：全部，1：男，2：女

    @Override
    public View bindLayout(LayoutInflater inflater) {
        EventBus.getDefault().register(this);
        mRootView = inflater.inflate(R.layout.fragment_sex_filter, null);
        return mRootView;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    protected void setSex(String label) {
        sex = Arrays.asList(SEXES).indexOf(label);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

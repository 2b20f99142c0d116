package com.ixvera.qucheyin.ui.discount.discounttype;

import android.view.LayoutInflater;
import android.view.View;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.LazyBaseFragments;
import com.ixvera.qucheyin.bean.NearbyMessageBean;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 附近 page. It keeps the filter confirmed in its popup, which arrives as a NearbyMessageBean.
 */
public class NearbyFragment extends LazyBaseFragments {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(NearbyMessageBean bean) {
        sex = Arrays.asList("全部", "男", "女").indexOf(bean.getSex());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

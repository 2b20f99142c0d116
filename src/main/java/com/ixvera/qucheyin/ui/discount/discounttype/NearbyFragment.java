package com.ixvera.qucheyin.ui.discount.discounttype;

import com.ixvera.qucheyin.bean.NearbyMessageBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 附近 page; its filter arrives as a NearbyMessageBean.
 */
public class NearbyFragment extends SexFilterFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(NearbyMessageBean bean) {
        setSex(bean.getSex());
    }
}

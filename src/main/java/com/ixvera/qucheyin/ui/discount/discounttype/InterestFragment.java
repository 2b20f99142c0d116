package com.ixvera.qucheyin.ui.discount.discounttype;

import com.ixvera.qucheyin.bean.InterestMessageBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 兴趣 page; its filter arrives as a InterestMessageBean.
 */
public class InterestFragment extends SexFilterFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(InterestMessageBean bean) {
        setSex(bean.getSex());
    }
}

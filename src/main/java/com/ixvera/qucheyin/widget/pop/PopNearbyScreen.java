/*
 * Gives the shared filter popup the sex labels from SexFilterFragment.SEXES. NearbyFragment
 * receives the posted label and converts it back to an index.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;

import com.ixvera.qucheyin.bean.NearbyMessageBean;
import com.ixvera.qucheyin.ui.discount.discounttype.SexFilterFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Filter of the 附近 page: 全部/男/女; confirm posts a NearbyMessageBean.
 */
public class PopNearbyScreen extends PopDiscountScreen {

    public PopNearbyScreen(Context context, int sex) {
        // The checked child is chosen by index, so sex must lie between 0 and 2.
        super(context, sex, SexFilterFragment.SEXES);
    }

    @Override
    protected void confirm(String label) {
        EventBus.getDefault().post(new NearbyMessageBean(label));
    }
}

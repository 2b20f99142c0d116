/*
 * Reuses the shared filter popup with SexFilterFragment.SEXES as its labels, so index sex maps to
 * 全部, 男 or 女. InterestFragment turns the posted label back into that index.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;

import com.ixvera.qucheyin.bean.InterestMessageBean;
import com.ixvera.qucheyin.ui.discount.discounttype.SexFilterFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Filter of the 兴趣 page: 全部/男/女; confirm posts an InterestMessageBean.
 */
public class PopInterestScreen extends PopDiscountScreen {

    public PopInterestScreen(Context context, int sex) {
        // sex picks the checked child by index, so it must be 0, 1 or 2.
        super(context, sex, SexFilterFragment.SEXES);
    }

    @Override
    protected void confirm(String label) {
        EventBus.getDefault().post(new InterestMessageBean(label));
    }
}

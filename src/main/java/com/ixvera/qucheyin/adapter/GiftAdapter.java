/*
 * Lists gifts, showing each gift's name and its money text.
 */
package com.ixvera.qucheyin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.bean.GiftListBean;

/**
 * Gifts: name and money.
 */
public class GiftAdapter extends AFinalRecyclerViewAdapter<GiftListBean.RoseBean> {

    public GiftAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_gift;
    }

    /**
     * Both fields are strings and are shown as received; money is not formatted.
     */
    @Override
    protected void bindView(View itemView, int position, GiftListBean.RoseBean item) {
        ((TextView) itemView.findViewById(R.id.tv_name_gift)).setText(item.getName());
        ((TextView) itemView.findViewById(R.id.tv_money_gift)).setText(item.getMoney());
    }
}

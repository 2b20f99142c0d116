/*
 * Binds each event's image, title and deadline. It replaces the base tap behaviour, so a row tap
 * starts EventParticularsActivity with the whole event instead of calling the listener.
 */
package com.ixvera.qucheyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.bean.EventBean;
import com.ixvera.qucheyin.ui.discount.discounttype.EventParticularsActivity;

/**
 * One event a row; a tap opens its details.
 */
public class EventAdapter extends AFinalRecyclerViewAdapter<EventBean.DataBean> {

    public EventAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_event;
    }

    @Override
    protected void bindView(View itemView, int position, EventBean.DataBean item) {
        // Glide loads the event image URL asynchronously into the row's image view.
        Glide.with(mContext).load(item.getImg()).into((ImageView) itemView.findViewById(R.id.iv_img_event));
        ((TextView) itemView.findViewById(R.id.tv_title_item_event)).setText(item.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_time_item_event)).setText("截止时间：" + item.getEnd_time());
    }

    @Override
    protected void onItemClick(View view, int position, EventBean.DataBean item) {
        Intent intent = new Intent(mContext, EventParticularsActivity.class);
        // The event travels as a Serializable extra, which EventBean.DataBean supports; the new
        // screen gets a copy, so its changes do not reach this list.
        intent.putExtra("EventBean", item);
        mContext.startActivity(intent);
    }
}

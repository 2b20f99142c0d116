/*
 * Lists members, each with an avatar loaded by Glide from its URL and the nickname beside it; row
 * taps use the base adapter's listener.
 */
package com.ixvera.qucheyin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.ui.message.bean.MemberListBean;

/**
 * An event's members: avatar and nickname.
 */
public class CrewListAdapter extends AFinalRecyclerViewAdapter<MemberListBean> {

    public CrewListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_crew;
    }

    @Override
    protected void bindView(View itemView, int position, MemberListBean item) {
        // The load is asynchronous; when a row is recycled, the new URL's request replaces the old
        // one.
        Glide.with(mContext).load(item.getHead_img()).into((ImageView) itemView.findViewById(R.id.iv_head_crew));
        ((TextView) itemView.findViewById(R.id.tv_name_crew)).setText(item.getUser_nickname());
    }
}

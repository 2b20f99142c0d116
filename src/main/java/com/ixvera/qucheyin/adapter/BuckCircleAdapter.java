/*
 * Binds each post's avatar, nickname, text, and like and collect icons. Icon taps go through the
 * base listener path with the icon view, so the listener tells like and collect apart by view. A
 * tap elsewhere on the row starts DetailsActivity and never reaches the listener.
 */
package com.ixvera.qucheyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.bean.BuckCircleBean;
import com.ixvera.qucheyin.ui.DetailsActivity;

/**
 * One post a row. A tap on the like or collect icon goes to the listener with that icon; a tap on
 * the row opens the post's details.
 */
public class BuckCircleAdapter extends AFinalRecyclerViewAdapter<BuckCircleBean.DataBean> {

    public BuckCircleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_buck_circle;
    }

    @Override
    protected void bindView(View itemView, int position, BuckCircleBean.DataBean item) {
        // Glide loads the avatar URL asynchronously; a recycled row's old request is replaced.
        Glide.with(mContext).load(item.getHead_img()).into((ImageView) itemView.findViewById(R.id.iv_head_buck));
        ((TextView) itemView.findViewById(R.id.tv_name_buck)).setText(item.getUser_nickname());
        ((TextView) itemView.findViewById(R.id.tv_content_buck)).setText(item.getContent());
        ImageView ivLike = itemView.findViewById(R.id.iv_like_buck);
        ImageView ivCollect = itemView.findViewById(R.id.iv_collect_buck);
        // A value of 1 shows the selected like icon; any other value shows the plain one.
        ivLike.setImageResource(item.getIs_zan() == 1 ? R.mipmap.iv_like_sel : R.mipmap.iv_like);
        // The same rule applies to collect: only 1 shows the selected icon.
        ivCollect.setImageResource(item.getIs_collect() == 1 ? R.mipmap.iv_collect_sel : R.mipmap.iv_collect);
        // super.onItemClick skips this class's override, so an icon tap reaches the listener
        // instead of opening details.
        ivLike.setOnClickListener(v -> super.onItemClick(v, position, item));
        ivCollect.setOnClickListener(v -> super.onItemClick(v, position, item));
    }

    @Override
    protected void onItemClick(View view, int position, BuckCircleBean.DataBean item) {
        // This override replaces the base tap, so the listener is never called for a plain row
        // tap.
        Intent intent = new Intent(mContext, DetailsActivity.class);
        intent.putExtra("id", item.getId());
        mContext.startActivity(intent);
    }
}

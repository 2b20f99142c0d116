/*
 * Shows one image per URL string, in rows whose root view is the ImageView.
 */
package com.ixvera.qucheyin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvera.qucheyin.R;

/**
 * Images by URL.
 */
public class GridViewAdapter extends AFinalRecyclerViewAdapter<String> {

    public GridViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_image;
    }

    @Override
    protected void bindView(View itemView, int position, String item) {
        // The row root itself is cast to ImageView, so item_image must have an ImageView as its
        // root.
        Glide.with(mContext).load(item).into((ImageView) itemView);
    }
}

/*
 * Adds horizontal padding to list items by alternating adapter position. Even positions get 6dp
 * left and 3dp right, and odd positions get the reverse. Neighbouring items therefore sit 6dp
 * apart.
 */
package com.ixvera.qucheyin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.DensityUtil;

public class VideoRVItemDecoration extends RecyclerView.ItemDecoration{
    private Context context;
    public VideoRVItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position yields -1, and -1 % 2 is -1 in Java. Neither branch
        // matches, so outRect keeps whatever it already holds.
        int pos = parent.getChildAdapterPosition(view) % 2;
        if (pos == 0){
            outRect.set(DensityUtil.dip2px(context, 6), 0, DensityUtil.dip2px(context,3), 0);
        }
        if (pos == 1) {
            outRect.set(DensityUtil.dip2px(context,3), 0, DensityUtil.dip2px(context,6), 0);
        }
    }
}

/*
 * Shows age strings in rows whose root is a TextView and marks at most one row as selected.
 */
package com.ixvera.qucheyin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvera.qucheyin.R;

/**
 * Ages; singleChoose marks one row chosen.
 */
public class AgeAdapter extends AFinalRecyclerViewAdapter<String> {
    /**
     * -1 means nothing is chosen, since no position equals it.
     */
    private int chosen = -1;

    public AgeAdapter(Context context) {
        super(context);
    }

    public void singleChoose(int position) {
        chosen = position;
        // A full redraw lets both the old and the new chosen row re-bind.
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_age;
    }

    @Override
    protected void bindView(View itemView, int position, String item) {
        ((TextView) itemView).setText(item);
        // The selected state lets state-aware styling in the layout show the choice.
        itemView.setSelected(position == chosen);
    }
}

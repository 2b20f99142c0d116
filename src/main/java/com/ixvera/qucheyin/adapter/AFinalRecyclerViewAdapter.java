/*
 * Subclasses supply one row layout and bindView; this class owns the backing list, inflates the
 * rows and wires row taps and long presses. refreshList and appendToList each redraw every row. A
 * subclass can override onItemClick to replace the listener call on a row tap.
 */
package com.ixvera.qucheyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list; a tap on a row goes to onItemClick, which hands it to the
 * listener.
 */
public abstract class AFinalRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    /**
     * addAll copies the elements in, so later changes to a caller's list do not show here.
     */
    protected final List<T> mList = new ArrayList<>();
    /**
     * Optional; while it is null, long presses do nothing and the default row tap does nothing.
     */
    private OnItemClickListener<T> mOnItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, int position, T itemData);

        void onItemLongClick(View itemView, int position, T itemData);
    }

    public AFinalRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * One layout serves every row; there is only one view type.
     */
    protected abstract int getLayoutId();

    protected abstract void bindView(View itemView, int position, T item);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void appendToList(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void refreshList(List<T> list) {
        mList.clear();
        // appendToList sends the notify, so clear-then-append gives a single full redraw.
        appendToList(list);
    }

    public void clear() {
        // Does not notify, so call a notify method afterwards to update the view.
        mList.clear();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; rows are
        // reached through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = mList.get(position);
        bindView(holder.itemView, position, item);
        // Captures the bind-time position and item; the listeners set on a later rebind replace
        // these.
        holder.itemView.setOnClickListener(v -> onItemClick(v, position, item));
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(v, position, item);
            }
            // Returning true consumes the long press, so no click follows it, even when no
            // listener is set.
            return true;
        });
    }

    /**
     * The default row-tap action, which forwards to the listener; subclasses override it to act
     * directly instead.
     */
    protected void onItemClick(View view, int position, T item) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position, item);
        }
    }
}

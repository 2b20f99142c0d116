package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the flow layout library's tag adapter: the tags of a TagFlowLayout and the
 * positions it shows as selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> selectedList = new LinkedHashSet<>();
    TagFlowLayout layout;

    public TagAdapter(T[] datas) {
        this.datas = Arrays.asList(datas);
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        selectedList.clear();
        for (int position : positions) {
            selectedList.add(position);
        }
        if (layout != null) {
            layout.setAdapter(this);
        }
    }
}

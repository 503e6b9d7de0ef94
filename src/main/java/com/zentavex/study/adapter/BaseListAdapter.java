/*
 * Gives subclasses count, item and position-as-id from a list, leaving only getView to write. The
 * list starts empty, so the adapter shows no rows before setDataList is called.
 */
package com.zentavex.study.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** An adapter over a list of items; subclasses make the rows. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> dataList = new ArrayList<T>();

    /** Shows these items instead. */
    public void setDataList(List<T> dataList) {
        // The caller's list is held by reference and must not be null, because getCount calls
        // size() on it.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * A TextView that acts as a dropdown: the adapter supplies the items, and a click opens a
 * ListPopupWindow over them. Choosing an item replaces the shown text, then the item click
 * listener hears the choice. setAdapter hooks a data observer, so each later refresh of the
 * SpAdapter shows its new first item.
 */
package com.zentavex.assistant.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A spinner: shows the chosen item (the first one after its list changes); a click drops down the
 * list, and choosing an item shows it and tells the item click listener.
 */
public class ISpinner extends TextView implements View.OnClickListener {

    private SpAdapter<?> mAdapter;
    private AdapterView.OnItemClickListener mListener;

    public ISpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * The observer fires only on later changes. The adapter's constructor ran refresh before this
     * registration, so the text is not set here.
     */
    public void setAdapter(final SpAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // clear and addAll each notify, so one refresh fires this twice. It ends showing
                // the new first item, or "" when the list is empty.
                setText(adapter.getCount() > 0 ? String.valueOf(adapter.getItem(0)) : "");
            }
        });
    }

    public void setSelection(Object item) {
        setText(String.valueOf(item));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        // Without an adapter or items, no popup opens.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // A new popup is built on every click and anchored to this view. Being modal, it takes
        // focus and touches while it is open.
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(mAdapter);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter, so the text matches the item chosen. The outer
                // listener gets the same arguments after the popup is dismissed.
                setText(String.valueOf(mAdapter.getItem(position)));
                popup.dismiss();
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
        popup.show();
    }

    /** The items of a spinner, each shown as its text. */
    public static class SpAdapter<T> extends ArrayAdapter<T> {

        public SpAdapter(Context context, List<T> list) {
            // simple_list_item_1 shows each item's toString.
            super(context, android.R.layout.simple_list_item_1);
            refresh(list);
        }

        public void refresh(List<T> list) {
            // Clearing first makes refresh replace the items rather than append to them; a null
            // list leaves the adapter empty.
            clear();
            if (list != null) {
                addAll(list);
            }
        }
    }
}

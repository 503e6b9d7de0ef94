/*
 * Fills the platform's two-line row: the parent binds titles to text1, and getView adds the
 * matching entry of items to text2.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the coin details: a title with its text below.
 */
class DetailAdapter extends ArrayAdapter<String> {

    private final ArrayList<String> items;

    /**
     * items needs at least as many entries as titles, or getView throws IndexOutOfBoundsException.
     */
    DetailAdapter(Context context, ArrayList<String> titles, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, titles);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView may reuse convertView, so text2 is set on every call; otherwise a recycled
        // row keeps an old text.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text2)).setText(items.get(position));
        return row;
    }
}

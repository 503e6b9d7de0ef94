package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Stand-in for StickyListHeaders 1.x: a list adapter whose items fall into sections. Consecutive
 * items with the same header id share one header view.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}

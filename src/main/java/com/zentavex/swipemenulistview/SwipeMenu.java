/*
 * Collects the items a creator adds, in order, and the list position the menu is bound to; the
 * list's adapter sets that position on every bind.
 */
package com.zentavex.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons a row of a SwipeMenuListView shows when slid left, and the row it belongs to. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
    int position;

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /** The position in the list of the row this menu is showing on. */
    public int getPosition() {
        return position;
    }
}

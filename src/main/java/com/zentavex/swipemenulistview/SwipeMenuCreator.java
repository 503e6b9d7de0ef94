/*
 * Called once for each new row wrapper, to add that row's menu items.
 */
package com.zentavex.swipemenulistview;

/** Fills the swipe menu of a row of a SwipeMenuListView. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

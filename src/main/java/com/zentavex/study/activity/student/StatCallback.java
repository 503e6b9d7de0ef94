/*
 * Receives the statistics list for one type and order, both copied from the screen when the
 * callback is built, so a late reply can be checked against the current choice. A current,
 * successful reply sets the message line to the sum of all counts and hands the list to the pager
 * page for that order. A failed reply, or one with no list, shows only the server message.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Stat;

import java.util.List;

/**
 * The counts of the statistics asked for with the screen's type and order of the moment: to that
 * order's page, their sum to the message line. Counts of a choice changed since are dropped.
 */
public class StatCallback implements Listener<Response<List<Stat>>> {

    private final StatStudentActivity activity;
    private final int type;
    private final int order;

    public StatCallback(StatStudentActivity activity) {
        this.activity = activity;
        this.type = activity.statType;
        this.order = activity.statOrder;
    }

    @Override
    public void onResponse(Response<List<Stat>> response) {
        if (type != activity.statType || order != activity.statOrder) {
            return;
        }
        if (response.result != Response.SUCCESS || response.info == null) {
            activity.messageTv.setText(response.message);
            return;
        }
        int total = 0;
        for (Stat stat : response.info) {
            total += stat.getNum();
        }
        activity.messageTv.setText(activity.getString(R.string.stat_total, total));
        // Orders start at 1 and page indexes at 0, so order 2 fills the page at index 1. The cast
        // assumes every page in the pager is a StatFragment.
        StatPagerAdapter adapter = (StatPagerAdapter) activity.viewPager.getAdapter();
        ((StatFragment) adapter.getItem(order - 1)).setData(response.info);
    }
}

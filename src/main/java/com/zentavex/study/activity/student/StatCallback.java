package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Stat;

import java.util.List;

/** The counts of the statistics: to the page of the current tab, their sum to the message line. */
public class StatCallback implements Listener<Response<List<Stat>>> {

    private final StatStudentActivity activity;

    public StatCallback(StatStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<List<Stat>> response) {
        if (response.result != Response.SUCCESS || response.info == null) {
            activity.messageTv.setText(response.message);
            return;
        }
        int total = 0;
        for (Stat stat : response.info) {
            total += stat.getNum();
        }
        activity.messageTv.setText(activity.getString(R.string.stat_total, total));
        StatPagerAdapter adapter = (StatPagerAdapter) activity.viewPager.getAdapter();
        ((StatFragment) adapter.getItem(activity.statOrder - 1)).setData(response.info);
    }
}

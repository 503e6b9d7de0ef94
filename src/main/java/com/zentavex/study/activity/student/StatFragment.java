/*
 * Draws one statistics page as a line graph of its first seven counts, with five y-axis labels
 * scaled to the largest count. Data may arrive before or after the view exists. setData always
 * stores the list, but showStats draws only once onCreateView has made the layout, and
 * onCreateView then draws whatever was stored.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentavex.study.model.Stat;
import com.zentavex.study.widget.LinegraphView;

import java.util.List;

/** A page of the student statistics: the counts of its seven periods as a line graph. */
public class StatFragment extends Fragment {

    private static final int PERIODS = 7;

    List<Stat> stats;
    private FrameLayout graphLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        graphLayout = new FrameLayout(getActivity());
        showStats();
        return graphLayout;
    }

    public void clearData() {
        setData(null);
    }

    public void setData(List<Stat> stats) {
        this.stats = stats;
        showStats();
    }

    private void showStats() {
        if (graphLayout == null) {
            return;
        }
        graphLayout.removeAllViews();
        // Fewer than seven entries, or none, leaves the page blank; entries past the seventh are
        // ignored.
        if (stats == null || stats.size() < PERIODS) {
            return;
        }
        String[] labels = new String[PERIODS];
        int[] values = new int[PERIODS];
        int max = 0;
        for (int i = 0; i < PERIODS; i++) {
            labels[i] = stats.get(i).getLabel();
            values[i] = stats.get(i).getNum();
            max = Math.max(max, values[i]);
        }
        // Five y labels 0, step, ... 4 * step, the top at or above the largest count.
        int step = Math.max(1, (max + 3) / 4);
        // Worked example: a largest count of 10 gives step (10 + 3) / 4 = 3 and labels 0, 3, 6, 9,
        // 12. A largest count of 0 still gives step 1 and labels 0 to 4.
        String[] yLabels = new String[5];
        for (int i = 0; i < yLabels.length; i++) {
            yLabels[i] = String.valueOf(i * step);
        }
        graphLayout.addView(new LinegraphView(getActivity(), labels, yLabels, "", values));
    }
}

/*
 * Backs the schedule filter's grid of text labels and keeps one chosen position. getView paints
 * the chosen cell with the blue button background and white text, and every other cell with an
 * outlined background and gray text. Callers pick a cell by its label or its position, and each
 * pick redraws the whole grid through notifyDataSetChanged.
 */
package com.zentavex.study.activity.student;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;

import java.util.ArrayList;

/** A grid of labels of the filter screen, one of them chosen (highlighted). */
public class SelectAdapter extends BaseAdapter {

    private final StudentScheduleActivity activity;
    private final ArrayList<String> items;
    /**
     * Index of the chosen cell. It starts at -1, and setSelected(label) also gives -1 for a label
     * not in items, so no cell matches and nothing is highlighted.
     */
    private int selected = -1;

    public SelectAdapter(StudentScheduleActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Chooses the cell of the label; none when no cell has it. */
    public void setSelected(String label) {
        setSelected(items.indexOf(label));
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always TextViews made below, so the cast holds. Gravity and padding
        // are set only once, at creation. Text and colours are set on every call because a
        // recycled cell may have shown another position.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 20, 0, 20);
        }
        boolean chosen = position == selected;
        cell.setText(items.get(position));
        cell.setBackgroundResource(chosen ? R.drawable.btn_blue : R.drawable.empty_blue);
        cell.setTextColor(activity.getResources().getColor(chosen ? R.color.white : R.color.gray666));
        return cell;
    }
}

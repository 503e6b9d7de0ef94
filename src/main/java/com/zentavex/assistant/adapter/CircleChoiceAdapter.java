/*
 * Shows filter choices with ArrayAdapter's default binding and paints only the row at mCurrent
 * with the selected colour. mCurrent starts at 0, so the first choice is highlighted until
 * modifyData moves it.
 */
package com.zentavex.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zentavex.assistant.view.SimpleView;
import com.zentavex.iaskuprimarymath.R;

import java.util.List;

/** A grid of the circle filter's choices with the current one highlighted. */
public class CircleChoiceAdapter extends ArrayAdapter<SimpleView> {

    private int mCurrent;

    CircleChoiceAdapter(Context context, List<SimpleView> list) {
        super(context, R.layout.assistant_list_item, list);
    }

    /** Makes the choice at the position current. */
    public void modifyData(int position) {
        mCurrent = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Both colours are set every time, because recycled views keep their last background.
        view.setBackgroundResource(position == mCurrent ? R.color.circle_choice_selected : R.color.circle_choice);
        return view;
    }
}

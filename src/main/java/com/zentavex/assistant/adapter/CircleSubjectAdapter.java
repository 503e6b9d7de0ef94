/*
 * Subject filter grid; setCurrentSubjectIndex moves the highlight by passing the index to the base
 * modifyData, which redraws the grid.
 */
package com.zentavex.assistant.adapter;

import android.content.Context;

import com.zentavex.assistant.view.SimpleView;

import java.util.List;

/** The circle filter's subjects of the chosen grade. */
public class CircleSubjectAdapter extends CircleChoiceAdapter {

    public CircleSubjectAdapter(Context context, List<SimpleView> list) {
        super(context, list);
    }

    public void setCurrentSubjectIndex(int index) {
        modifyData(index);
    }
}

/*
 * Grade filter grid; setCurrentGradeIndex moves the highlight by passing the index to modifyData,
 * which redraws the grid.
 */
package com.zentavex.assistant.adapter;

import android.content.Context;

import com.zentavex.assistant.view.SimpleView;

import java.util.List;

/** The circle filter's grades. */
public class CircleGradeAdapter extends CircleChoiceAdapter {

    public CircleGradeAdapter(Context context, List<SimpleView> list) {
        super(context, list);
    }

    public void setCurrentGradeIndex(int index) {
        modifyData(index);
    }
}

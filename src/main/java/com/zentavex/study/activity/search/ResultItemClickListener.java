/*
 * Turns a tap on a search match into PictureRecordAdapter's open intent, started for
 * OPEN_QUESTION.
 */
package com.zentavex.study.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.activity.study.PictureRecordAdapter;

/** Opens the page of the match tapped, remembering which one it is. */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final PicSearchActivity act;

    public ResultItemClickListener(PicSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored before the launch, so it is already set when the OPEN_QUESTION
        // result returns. position indexes act.results directly, so the list must have no header
        // rows.
        act.selectedIndex = position;
        act.startActivityForResult(PictureRecordAdapter.openIntent(act, act.results.get(position)),
                PictureRecordAdapter.OPEN_QUESTION);
    }
}

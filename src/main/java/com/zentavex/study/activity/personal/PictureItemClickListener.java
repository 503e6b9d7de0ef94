/*
 * Opens the detail of the question tapped in PictureRecordDetailActivity.
 */
package com.zentavex.study.activity.personal;

import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.activity.study.PictureRecordAdapter;

/** Opens the page of the record's question tapped, remembering which one it is. */
public class PictureItemClickListener implements AdapterView.OnItemClickListener {
    private final PictureRecordDetailActivity act;

    public PictureItemClickListener(PictureRecordDetailActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before the screen starts, so when the OPEN_QUESTION result
        // returns the activity knows which row to update.
        act.editPosition = position;
        act.startActivityForResult(PictureRecordAdapter.openIntent(act, act.questionDetails.get(position)),
                PictureRecordAdapter.OPEN_QUESTION);
    }
}

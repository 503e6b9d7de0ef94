/*
 * A new callback is built for every search, so each reply lands on the state its own constructor
 * reset.
 */
package com.zentavex.study.activity.search;

import android.view.View;

import com.android.volley.Response;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;

import java.util.ArrayList;

/**
 * Follows one picture search of the screen: made as the search is sent, it shows the searching
 * state; the reply shows the matches, kept as a search record, or the failure with the retake and
 * similar-question choices.
 */
public class SearchCallback implements Response.Listener<ReturnData<ArrayList<QuestionDetail>>> {
    private final PicSearchActivity act;

    public SearchCallback(PicSearchActivity act) {
        this.act = act;
        // resultState 0 and progress 0 are the start conditions SearchingTask checks, so building
        // a callback lets the bar run again from empty.
        act.resultState = 0;
        act.noticeProgress.setProgress(0);
        act.showSearching();
    }

    @Override
    public void onResponse(ReturnData<ArrayList<QuestionDetail>> data) {
        act.onSearchResult(data);
        act.titleBar.setRightVisibit(1);
        if (data.code == 200) {
            // Only code 200 counts as a match. The first match's content is saved along with the
            // whole list, so a 200 reply needs at least one entry.
            act.saveSearchRecord(data.getData().get(0).getContent(), data.getData());
        } else {
            act.bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}

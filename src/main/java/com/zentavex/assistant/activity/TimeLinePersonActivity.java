/*
 * Shows the asks of the User passed as "user", titled with their nick. load calls
 * DataManager.getAskLists with the user's uid; the other arguments are fixed at 0, empty, 1, 10
 * and 0.
 */
package com.zentavex.assistant.activity;

import android.os.Bundle;

import com.zentavex.assistant.adapter.AskAdapter;
import com.zentavex.assistant.manage.DataManager;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.study.model.User;

import java.util.List;

/** One user's timeline: their latest asks in the circle. */
public class TimeLinePersonActivity extends AssistantListActivity<CircleAsk> {

    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = (User) getIntent().getSerializableExtra("user");
        setTitleBarCenterTV(mUser.getNick());
        startTask(1);
    }

    @Override
    ReturnData<List<CircleAsk>> load() {
        return DataManager.getInstance().getAskLists(0, 0, "", mUser.getUid(), 1, 10, 0);
    }

    @Override
    void show(List<CircleAsk> list) {
        // Overrides the base display without calling it, so the rows use AskAdapter's circle
        // layout, with delete shown on the logged-in user's own asks.
        mListView.setAdapter(new AskAdapter(this, list));
    }
}

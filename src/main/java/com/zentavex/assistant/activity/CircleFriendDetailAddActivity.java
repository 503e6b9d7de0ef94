/*
 * Loads a user's profile by the "userId" extra (0 when absent) and lets the add view send a friend
 * request. Both run as background tasks that are told apart by task id. Each reply is stored in
 * its own field so that onTaskComplete can read it on the UI thread.
 */
package com.zentavex.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentavex.assistant.Status;
import com.zentavex.assistant.manage.FriendManager;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.User;

/** A user of the circle who is not a friend yet: their profile, and adding them as a friend. */
public class CircleFriendDetailAddActivity extends MyBaseActivity {

    private static final int TASK_LOAD = 1;
    private static final int TASK_ADD = 2;

    private int mUserId;
    private ReturnData<User> mUser;
    private ReturnData<String> mAdded;
    private View mAddView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_friend_detail_layout);
        initTitleBar(R.string.circle_friend_detail);
        mUserId = getIntent().getIntExtra("userId", 0);
        mAddView = findViewById(R.id.friend_detail_add);
        mAddView.setOnClickListener(v -> startTask(TASK_ADD));
        startTask(TASK_LOAD);
    }

    @Override
    public Status onTaskInBackground(int taskId, Bundle bundle) {
        // Any id other than TASK_LOAD falls through to the add request.
        if (taskId == TASK_LOAD) {
            mUser = FriendManager.getInstance().friendDetail(mUserId);
            return new Status(mUser);
        }
        mAdded = FriendManager.getInstance().addFriend(mUserId);
        return new Status(mAdded);
    }

    @Override
    public int onTaskComplete(int taskId, Status status) {
        // A successful load only fills in the nick. A failed load, and every add result, shows the
        // server's message as a toast.
        if (taskId == TASK_LOAD && status.code == 0) {
            ((TextView) findViewById(R.id.friend_detail_nick)).setText(mUser.getData().getNick());
            return 0;
        }
        showToast(status.msg);
        // After a successful add the button is hidden, so the same user cannot be requested again
        // from this screen.
        if (taskId == TASK_ADD && status.code == 0) {
            mAddView.setVisibility(View.GONE);
        }
        return 0;
    }
}

/*
 * Shows one circle ask from the "circleAsk" extra, then fetches its detail in the background to
 * fill in the answer count and the answers list. onCreate fills in the author and the text
 * straight from the extra and hands the two count views to the CircleManager singleton.
 * onTaskComplete writes the count through those same handles. The fetched reply count and adopted
 * answer id are copied onto the extra's object, which becomes the screen's result so the calling
 * list can update its row.
 */
package com.zentavex.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.assistant.Status;
import com.zentavex.assistant.adapter.AskAnswerAdapter;
import com.zentavex.assistant.manage.CircleManager;
import com.zentavex.assistant.manage.DataManager;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.iaskuprimarymath.R;

/**
 * An ask of the circle with its answers. Its result for the list is the ask ("data", "type"=ask)
 * with its answer count and adopted answer.
 */
public class CircleAskDetailActivity extends MyBaseActivity {

    /**
     * The only task this screen starts; onTaskInBackground never checks the id.
     */
    private static final int TASK_LOAD = 1;

    private CircleAsk mAsk;
    private ReturnData<CircleAsk> mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_ask_detail_layout);
        initTitleBar(R.string.circle_ask_detail);
        mAsk = (CircleAsk) getIntent().getSerializableExtra("circleAsk");
        ((TextView) findViewById(R.id.circle_item_nick)).setText(mAsk.getUser().getNick());
        ((TextView) findViewById(R.id.circle_item_content)).setText(mAsk.getContent());
        // Registered before the task starts, so onTaskComplete finds this screen's views when it
        // reads them back from CircleManager.
        CircleManager.getInstance().setAskAnswerNumTv((TextView) findViewById(R.id.circle_item_count));
        CircleManager.getInstance().setAnswerNumTv((TextView) findViewById(R.id.circle_detail_answers_title));
        startTask(TASK_LOAD);
    }

    @Override
    public Status onTaskInBackground(int taskId, Bundle bundle) {
        mDetail = DataManager.getInstance().getAskDetail(mAsk.getId());
        return new Status(mDetail);
    }

    @Override
    public int onTaskComplete(int taskId, Status status) {
        if (status.code != 0) {
            showToast(status.msg);
            return 0;
        }
        CircleAsk ask = mDetail.getData();
        // Copying onto mAsk keeps the object that was passed in, with only these two fields
        // refreshed.
        mAsk.setReplyCount(ask.getReplyCount());
        mAsk.setAdoptAnswerId(ask.getAdoptAnswerId());
        String count = getString(R.string.ask_answer_num, mAsk.getReplyCount());
        CircleManager.getInstance().getAskAnswerNumTv().setText(count);
        CircleManager.getInstance().getAnswerNumTv().setText(count);
        ((ListView) findViewById(R.id.circle_detail_answers)).setAdapter(new AskAnswerAdapter(this, mAsk, ask.getAnswers()));
        setResult(RESULT_OK, new Intent().putExtra("data", mAsk).putExtra("type", "ask"));
        return 0;
    }
}

/*
 * Holds one process-wide instance through which the circle's screens share state by reference: the
 * chosen grade and subject, the ask list adapter, and the open detail's count labels. Each setter
 * replaces the stored reference and each getter returns it; every value is null until something
 * sets it.
 */
package com.zentavex.assistant.manage;

import android.widget.TextView;

import com.zentavex.assistant.adapter.AskAdapter;
import com.zentavex.assistant.view.SimpleView;

/** What the circle's screens share: the grade and subject filter, the ask list, the open detail's count labels. */
public class CircleManager {

    /**
     * Created lazily by getInstance and never cleared, so stored values outlive any single screen.
     */
    private static CircleManager mInstance;

    private SimpleView mGrade;
    private SimpleView mSubject;
    private AskAdapter mAskAdapter;
    private TextView mShareCommentNumTv;
    private TextView mAskAnswerNumTv;
    private TextView mAnswerNumTv;

    public static CircleManager getInstance() {
        if (mInstance == null) {
            mInstance = new CircleManager();
        }
        return mInstance;
    }

    public SimpleView getGrade() { return mGrade; }

    public void setGrade(SimpleView grade) { mGrade = grade; }

    public SimpleView getSubject() { return mSubject; }

    public void setSubject(SimpleView subject) { mSubject = subject; }

    public void setAskAdapter(AskAdapter adapter) { mAskAdapter = adapter; }

    public TextView getShareCommentNumTv() { return mShareCommentNumTv; }

    public void setShareCommentNumTv(TextView tv) { mShareCommentNumTv = tv; }

    public TextView getAskAnswerNumTv() { return mAskAnswerNumTv; }

    public void setAskAnswerNumTv(TextView tv) { mAskAnswerNumTv = tv; }

    public TextView getAnswerNumTv() { return mAnswerNumTv; }

    public void setAnswerNumTv(TextView tv) { mAnswerNumTv = tv; }
}

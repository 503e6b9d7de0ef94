/*
 * Shows an ask's answers as circle rows. The answer whose id equals the ask's adopted answer id is
 * labelled adopted, and the count view is hidden on all the others. The delete listener is given
 * the ask, the answer id, 1 or 0 for adopted, and the activity.
 */
package com.zentavex.assistant.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.assistant.listener.DeleteOnClickListener;
import com.zentavex.assistant.view.AskAnswer;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.iaskuprimarymath.R;

import java.util.List;

/** The answers of an ask, the adopted one marked; their authors and the ask's author can delete them. */
public class AskAnswerAdapter extends CircleAdapter<AskAnswer> {

    private final FragmentActivity mActivity;
    private final CircleAsk mAsk;

    public AskAnswerAdapter(FragmentActivity activity, CircleAsk ask, List<AskAnswer> list) {
        super(activity, list);
        mActivity = activity;
        mAsk = ask;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskAnswer answer = mList.get(position);
        boolean adopted = answer.getId() == mAsk.getAdoptAnswerId();
        DeleteOnClickListener delete = null;
        // For example, the asker sees delete on every answer, while an answerer sees it only on
        // their own.
        if (answer.getUser().getUid() == mUserId || mAsk.getUser().getUid() == mUserId) {
            delete = new DeleteOnClickListener(mContext, this, 2, position);
            delete.setCircleAsk(mAsk);
            delete.setAnswerId(answer.getId());
            delete.setAnswerAdopt(adopted ? 1 : 0);
            delete.setActivity(mActivity);
        }
        // Passes 0 as isFriend for every answer; a null count hides the label on answers that are
        // not adopted.
        return row(convertView, answer.getUser(), 0, answer.getContent(),
                adopted ? mContext.getString(R.string.circle_answer_adopted) : null, delete);
    }
}

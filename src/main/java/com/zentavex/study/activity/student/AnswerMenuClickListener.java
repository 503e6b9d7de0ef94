/*
 * Reports activity.answerDetail's answer or opens the send box, then always closes the popup.
 */
package com.zentavex.study.activity.student;

import android.view.View;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.util.PanelUtil;

/** The answer popup: report the answer, or (the asker) follow up on it in the send box. */
public class AnswerMenuClickListener implements View.OnClickListener {

    private final AskDetailActivity activity;

    public AnswerMenuClickListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.answer_report_tv) {
            activity.reportItem(ReportClickListener.ANSWER_ITEM_TYPE, activity.answerDetail.getAnswer().getId());
        } else if (v.getId() == R.id.answer_ask_tv) {
            activity.sendGroup.setVisibility(View.VISIBLE);
            // Focus is set before the keyboard is shown, because the keyboard attaches to the
            // focused view.
            activity.answerEdit.requestFocus();
            PanelUtil.showKeybord(activity.answerEdit);
        }
        // The popup is dismissed on every click, including ids that neither branch matches.
        activity.popupWindow.dismiss();
    }
}

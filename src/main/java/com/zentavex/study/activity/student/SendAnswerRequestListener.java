/*
 * Handles the reply to sending an answer from the question detail screen. Whatever the outcome, it
 * closes the progress dialog and clears the pending-send and audio-sent flags. On failure it shows
 * the server message. On success it flags the answer lists for refresh, empties the photo and
 * audio of the send box, hides the keyboard and reloads the answers.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.tools.util.LogUtil;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.study.AppConstants;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.Response;
import com.zentavex.study.util.PanelUtil;

/** Hears SEND_ANSWER: clears the send box and loads the new answer into the list. */
public class SendAnswerRequestListener implements Listener<Response<AnswerDetail>> {

    private final AskDetailActivity activity;
    private final String answerStr;
    private final int replyAskId;

    public SendAnswerRequestListener(AskDetailActivity activity, String answerStr, int replyAskId) {
        this.activity = activity;
        this.answerStr = answerStr;
        this.replyAskId = replyAskId;
    }

    @Override
    public void onResponse(Response<AnswerDetail> response) {
        // These resets come before the result check, so a failed send also leaves the screen ready
        // to send again. The my-answer detail refresh is flagged only when replyAskId is 0.
        activity.dismissDialog();
        activity.pendingSend = false;
        activity.audioSent = false;
        if (response.result != Response.SUCCESS) {
            activity.showToast(response.message);
            return;
        }
        LogUtil.d("answer sent: " + answerStr);
        BaseApplication app = BaseApplication.getApplication();
        app.setShareValues(AppConstants.REFRESH_ANSWER_FLAG, true);
        if (replyAskId == 0) {
            app.setRefreshMyAnswerDetail(true);
        }
        activity.clearPhoto();
        activity.resetAudio();
        PanelUtil.hideKeybord(activity.answerEdit);
        activity.loadAnswers();
    }
}

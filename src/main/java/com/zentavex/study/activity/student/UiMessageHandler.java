/*
 * Updates the detail screen from recorder and player messages on the thread whose looper the
 * handler was created on. Tick and ready messages both carry the recorded seconds in arg1 for the
 * time label. Ready also marks the clip done. If a send was waiting, it clears the wait, sets
 * audioSent and repeats the send tap so the answer goes out with the clip.
 */
package com.zentavex.study.activity.student;

import android.os.Handler;
import android.os.Message;

import com.zentavex.study.activity.student.audio.AudioPlayer;
import com.zentavex.study.activity.student.audio.AudioRecorder;

/**
 * The send box's recorder and preview player: shows the seconds recorded; once the recording is
 * ready, sends the answer if a send waited for it.
 */
public class UiMessageHandler extends Handler {

    private final AskDetailActivity activity;

    public UiMessageHandler(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AudioRecorder.MSG_TICK || msg.what == AudioRecorder.MSG_READY) {
            activity.audioSeconds = msg.arg1;
            activity.audioTimeTv.setText(AudioPlayer.timeText(msg.arg1));
        }
        if (msg.what == AudioRecorder.MSG_READY) {
            activity.audioReadyFlag = true;
            if (activity.pendingSend) {
                activity.pendingSend = false;
                activity.audioSent = true;
                activity.sendTv.performClick();
            }
        } else if (msg.what == AudioPlayer.MSG_DONE) {
            // The player has already released itself before posting MSG_DONE, so the screen drops
            // its reference.
            activity.audioPlayer = null;
        }
    }
}

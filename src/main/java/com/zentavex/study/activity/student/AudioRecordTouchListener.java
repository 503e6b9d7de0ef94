/*
 * Works in two phases, kept in the activity's shared fields. Before a recording exists, pressing
 * starts an AudioRecorder on audioFilePath, and releasing or cancelling stops it and switches the
 * controls to play mode. After that, each release toggles playback of the same file. Both the
 * recorder and the player report to activity.uiHandler.
 */
package com.zentavex.study.activity.student;

import android.view.MotionEvent;
import android.view.View;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.student.audio.AudioPlayer;
import com.zentavex.study.activity.student.audio.AudioRecorder;

/**
 * The record button: press and hold to record a voice answer, release to stop. Once there is a
 * recording, a tap plays it or stops playing it.
 */
public class AudioRecordTouchListener implements View.OnTouchListener {

    private final AskDetailActivity activity;

    public AudioRecordTouchListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (activity.hasAudio) {
            if (action == MotionEvent.ACTION_UP) {
                // A playing player is stopped and dropped. Any other case, including a paused or
                // finished player, builds a new player, so playback starts from the beginning.
                if (activity.audioPlayer != null && activity.audioPlayer.isPlaying()) {
                    activity.audioPlayer.stop();
                    activity.audioPlayer = null;
                } else {
                    activity.audioPlayer = new AudioPlayer(activity.audioFilePath, activity.uiHandler,
                            activity.audioSeconds);
                    activity.audioPlayer.play();
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // Each press creates a new recorder writing to the same path.
            activity.audioRecorder = new AudioRecorder(activity.audioFilePath, activity.uiHandler);
            activity.audioRecorder.start();
            activity.audioRecording = true;
            activity.audioTimeTv.setText(AudioPlayer.timeText(0));
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && activity.audioRecording) {
            activity.audioRecorder.stop();
            activity.audioRecorder = null;
            activity.audioRecording = false;
            // From now on every touch goes to the playback branch above.
            activity.hasAudio = true;
            activity.cancelAudioTv.setVisibility(View.VISIBLE);
            activity.recordAudioTv.setBackgroundResource(R.drawable.answer_audio_start);
            activity.audioButton.setImageResource(R.drawable.answer_audio_start);
        }
        // The listener always consumes the event. Returning false on ACTION_DOWN would mean the
        // matching ACTION_UP is never delivered.
        return true;
    }
}

/*
 * Handles the player's messages on the thread whose Looper the default Handler constructor picks
 * up. Each message re-reads the activity's playingHolder and audioPlayer, so progress always goes
 * to the row currently marked as playing.
 */
package com.zentavex.study.activity.student;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.student.audio.AudioPlayer;

/** The playing answer's row: its seek bar and time follow the player; at the end it is reset. */
public class AudioMessageHandler extends Handler {

    private final AskDetailActivity activity;

    public AudioMessageHandler(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AnswerListAdapter.AnswerViewHolder holder = activity.playingHolder;
        AudioPlayer player = activity.audioPlayer;
        if (msg.what == AudioPlayer.MSG_PROGRESS && holder != null && player != null) {
            int position = player.getPosition();
            // The seek bar's max is in milliseconds, matching getPosition. For example, a 12 s
            // answer gets max 12000, and position 4500 shows the time for 4 s through integer
            // division.
            holder.seekBar.setMax((int) activity.audioSeconds * 1000);
            holder.seekBar.setProgress(position);
            holder.timeText.setText(AudioPlayer.timeText(position / 1000));
            holder.playIcon.setVisibility(View.GONE);
        } else if (msg.what == AudioPlayer.MSG_DONE) {
            // The player is cleared first. This ends AudioProgressThread's loop, which requires
            // activity.audioPlayer == player, and lets the next tap create a fresh player.
            activity.audioPlayer = null;
            // With no holder the row reset is skipped, but the player is still dropped.
            if (holder != null) {
                holder.playButton.setBackgroundResource(R.drawable.answer_item_audio_start);
                holder.seekBar.setProgress(0);
                holder.playIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}

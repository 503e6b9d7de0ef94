/*
 * Runs once per tap as a toggle. It is a daemon so it never keeps the process alive. Progress
 * posting stops when playback ends, when another player replaces this one, or on interrupt.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.activity.student.audio.AudioPlayer;

/**
 * Pauses the screen's player if it plays, else starts it and, while it plays and is still the
 * screen's player, has its progress shown five times a second.
 */
public class AudioProgressThread extends Thread {

    private final AskDetailActivity activity;

    public AudioProgressThread(AskDetailActivity activity) {
        this.activity = activity;
        setDaemon(true);
    }

    @Override
    public void run() {
        AudioPlayer player = activity.audioPlayer;
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            return;
        }
        player.play();
        // The identity check ends the loop as soon as the screen drops or swaps its player, for
        // example when MSG_DONE sets it to null.
        while (player.isPlaying() && activity.audioPlayer == player) {
            player.sendProgress();
            try {
                sleep(200);
            } catch (InterruptedException e) {
                // An interrupt stops only the progress updates. The player itself is left running.
                return;
            }
        }
    }
}

/*
 * Wraps a MediaPlayer for one clip from a file path or URL. The player is created and prepared on
 * the first play and released on stop, completion or error. State changes are synchronized, and
 * the volatile playing flag lets isPlaying read it without the lock. A normal end, a player error
 * and a failed prepare each release the player and then post MSG_DONE.
 */
package com.zentavex.study.activity.student.audio;

import android.media.MediaPlayer;
import android.os.Handler;

import com.tools.util.LogUtil;

import java.io.IOException;

/**
 * Plays a recording (a file or a URL). sendProgress asks the handler to show the progress
 * (MSG_PROGRESS); the end of the clip, or a failure, is MSG_DONE.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static final int MSG_PROGRESS = 11;
    public static final int MSG_DONE = 12;

    private final String url;
    private final Handler handler;
    private MediaPlayer player;
    private volatile boolean playing;

    public AudioPlayer(String url, Handler handler, long seconds) {
        this.url = url;
        this.handler = handler;
    }

    /** Starts the clip, or goes on where it was paused. */
    public synchronized void play() {
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                player.setDataSource(url);
                // prepare() is synchronous, so for a URL this call waits on the network on the
                // calling thread while holding the lock.
                player.prepare();
            }
            player.start();
            playing = true;
        } catch (IOException e) {
            LogUtil.d("play failed: " + e);
            stop();
            handler.sendEmptyMessage(MSG_DONE);
        }
    }

    public synchronized void pause() {
        // Only a started clip is paused, so pause before play or after stop does nothing.
        if (playing) {
            player.pause();
            playing = false;
        }
    }

    public synchronized void stop() {
        playing = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The position reached, in milliseconds. */
    public synchronized int getPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void sendProgress() {
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
        handler.sendEmptyMessage(MSG_DONE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onCompletion(mp);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion; this method already did.
        return true;
    }

    /** Seconds as "mm:ss". */
    public static String timeText(long seconds) {
        // Worked examples: 75 seconds gives "01:15", and 3600 gives "60:00" because minutes do not
        // roll into hours.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}

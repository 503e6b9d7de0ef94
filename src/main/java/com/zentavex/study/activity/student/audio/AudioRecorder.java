/*
 * Drives a MediaRecorder that writes AAC audio into an MPEG-4 file at path. A tick runnable posted
 * on the handler reports elapsed whole seconds once a second and ends the recording at
 * MAX_SECONDS. stop is the single place that releases the recorder and posts MSG_READY, whether
 * the user or the limit ends the recording.
 */
package com.zentavex.study.activity.student.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.tools.util.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice answer from the microphone into a file. Tells the handler the seconds recorded
 * each second (MSG_TICK, arg1) and, once stopped, that the file is ready (MSG_READY, arg1 = its
 * length in seconds); it stops by itself after MAX_SECONDS.
 */
public class AudioRecorder {
    public static final int MSG_TICK = 1;
    public static final int MSG_READY = 2;
    public static final int MAX_SECONDS = 60;

    private final String path;
    private final Handler handler;
    private MediaRecorder recorder;
    private long startTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds() >= MAX_SECONDS) {
                stop();
            } else {
                handler.obtainMessage(MSG_TICK, seconds(), 0).sendToTarget();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioRecorder(String path, Handler handler) {
        this.path = path;
        this.handler = handler;
    }

    public void start() {
        // The folder of the file is made first, so path must have a parent directory.
        new File(path).getParentFile().mkdirs();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
        } catch (IOException e) {
            LogUtil.d("record failed: " + e);
            recorder.release();
            // After a failed prepare nothing is posted and recorder stays null, so a later stop()
            // returns without sending MSG_READY.
            recorder = null;
            return;
        }
        recorder.start();
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        // Makes a second stop, or a stop after a failed start, do nothing, so MSG_READY is posted
        // at most once per recording.
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        recorder.stop();
        recorder.release();
        recorder = null;
        // The seconds are read after stopping, so a recording ended by the limit reports 60.
        handler.obtainMessage(MSG_READY, seconds(), 0).sendToTarget();
    }

    private int seconds() {
        return (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
    }
}

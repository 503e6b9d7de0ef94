package com.zentavex.assistant.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.zentavex.assistant.Status;

/**
 * Base of the older-version screens: runs numbered tasks, with onTaskStart on the main thread,
 * onTaskInBackground on a worker thread, then onTaskComplete with its Status on the main thread.
 */
public class BaseActivity extends FragmentActivity {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void startTask(int taskId) {
        startTask(taskId, null);
    }

    public void startTask(final int taskId, final Bundle bundle) {
        onTaskStart(taskId, bundle);
        new Thread() {
            @Override
            public void run() {
                final Status status = onTaskInBackground(taskId, bundle);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTaskComplete(taskId, status);
                    }
                });
            }
        }.start();
    }

    public int onTaskStart(int taskId, Bundle bundle) {
        return 0;
    }

    public Status onTaskInBackground(int taskId, Bundle bundle) {
        return new Status();
    }

    public int onTaskComplete(int taskId, Status status) {
        return 0;
    }
}

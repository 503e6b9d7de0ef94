/*
 * Subclasses override onClick and, for background work, call startTask and override the three
 * hooks. Each startTask starts a thread, calls onTaskInBackground there with a null bundle and
 * posts the reply to onTaskComplete through a main-looper Handler.
 */
package com.zentavex.assistant.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zentavex.assistant.view.ReturnData;

/**
 * A click listener that runs numbered tasks: onTaskStart on the main thread, onTaskInBackground on
 * a worker thread, then onTaskComplete with its reply on the main thread.
 */
public class BaseOnClickListener implements View.OnClickListener {

    /**
     * Bound to the main looper no matter which thread constructs the listener.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onClick(View v) {
    }

    public void startTask(final int taskId) {
        // Runs synchronously before the thread starts, so anything set up here is in place before
        // the background work begins.
        onTaskStart(taskId, null);
        new Thread() {
            @Override
            public void run() {
                final ReturnData<?> data = onTaskInBackground(taskId, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTaskComplete(taskId, data);
                    }
                });
            }
        }.start();
    }

    public int onTaskStart(int taskId, Bundle bundle) {
        return 0;
    }

    public ReturnData<?> onTaskInBackground(int taskId, Bundle bundle) {
        return new ReturnData<Object>();
    }

    public int onTaskComplete(int taskId, ReturnData<?> data) {
        return 0;
    }
}

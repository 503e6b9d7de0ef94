/*
 * Subclasses override the three hooks and call startTask. startTask starts a new thread per call
 * and posts its ReturnData to onTaskComplete on the main thread. Both hooks always receive a null
 * bundle.
 */
package com.zentavex.assistant.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zentavex.assistant.view.ReturnData;

/**
 * Runs numbered tasks: onTaskStart on the calling (main) thread, onTaskInBackground on a worker
 * thread, then onTaskComplete with its reply on the main thread.
 */
public class BaseMapLocation {

    /**
     * Only onTaskComplete is guaranteed to run on the main thread; onTaskStart runs on whichever
     * thread calls startTask.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void startTask(final int taskId) {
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

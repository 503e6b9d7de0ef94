/*
 * Runs numbered tasks off the main thread and provides a title bar and a loading dialog. startTask
 * calls onTaskStart on the calling thread, starts a new thread for onTaskInBackground, and posts
 * its Status back through a main-looper Handler to onTaskComplete. Subclasses override the three
 * hooks and tell tasks apart by their id.
 */
package com.zentavex.assistant.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.tools.widget.ILoadingDialog;
import com.zentavex.assistant.Status;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.widget.TitleBarView;

/**
 * Base of the older-version screens: runs numbered tasks, with onTaskStart on the main thread,
 * onTaskInBackground on a worker thread, then onTaskComplete with its Status on the main thread;
 * the layout's title bar and a loading dialog.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Bound to the main looper, so completions run on the UI thread whichever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TitleBarView mTitleBar;
    private Dialog mLoading;

    /** Finds the layout's title bar; its back button finishes this screen. */
    public void initTitleBar() {
        // The layout must already be set and must hold the title bar; setTitleBarCenterTV needs
        // this to have run.
        mTitleBar = (TitleBarView) findViewById(R.id.titlebar);
        mTitleBar.link(this);
    }

    public void setTitleBarCenterTV(String title) {
        mTitleBar.setCenterText(title);
    }

    public void initLoadView() {
        // Must run before showLoading or dismissLoading, which use this dialog.
        mLoading = new ILoadingDialog.Builder(this).create();
    }

    public void showLoading() {
        mLoading.show();
    }

    public void dismissLoading() {
        mLoading.dismiss();
    }

    /** Tells that there is nothing to show. */
    public void showNoDataView() {
        Toast.makeText(this, R.string.circle_no_data, Toast.LENGTH_SHORT).show();
    }

    public void startTask(int taskId) {
        startTask(taskId, null);
    }

    public void startTask(final int taskId, final Bundle bundle) {
        onTaskStart(taskId, bundle);
        // Each call starts its own thread, so tasks started together run in parallel and may
        // complete in any order.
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

    /**
     * startTask doesn't read the int results of the hooks.
     */
    public int onTaskStart(int taskId, Bundle bundle) {
        return 0;
    }

    public Status onTaskInBackground(int taskId, Bundle bundle) {
        // By default a task does nothing and reports success.
        return new Status();
    }

    public int onTaskComplete(int taskId, Status status) {
        return 0;
    }
}

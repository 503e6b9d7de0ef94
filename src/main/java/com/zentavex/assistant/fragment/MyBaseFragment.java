/*
 * Offers the same loading-dialog and task plumbing as the tab base, but replies are ReturnData and
 * startTask always passes a null bundle to both hooks. onTaskStart runs on the caller's thread and
 * onTaskInBackground on a new thread. onTaskComplete is then posted back through the main-looper
 * Handler. initLoadView must precede showLoading and dismissLoading.
 */
package com.zentavex.assistant.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tools.widget.ILoadingDialog;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.iaskuprimarymath.BaseApplication;

/**
 * Base of the older version's list fragments: the application, a loading dialog and numbered
 * tasks (onTaskInBackground on a worker thread, onTaskComplete with its reply on the main thread).
 */
public class MyBaseFragment extends Fragment {

    /**
     * Tied to the main looper when the fragment is constructed, so every completion lands on the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected View mRootView;
    protected BaseApplication mApp = BaseApplication.getApplication();
    private Dialog mLoading;

    public void initLoadView() {
        mLoading = new ILoadingDialog.Builder(getActivity()).create();
    }

    public void showLoading() {
        mLoading.show();
    }

    public void dismissLoading() {
        mLoading.dismiss();
    }

    public void startTask(final int taskId) {
        onTaskStart(taskId, null);
        new Thread() {
            @Override
            public void run() {
                // Overrides run here, off the main thread, and must not touch views. Whatever they
                // return, null included, is handed unchanged to onTaskComplete.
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

/*
 * Gives tab fragments shared plumbing: a title bar whose right icon calls an overridable search
 * hook, a loading dialog, and a task runner. initLoadView must run before showLoading or
 * dismissLoading, because mLoading stays null until then. startTask calls onTaskStart on the
 * caller's thread and runs onTaskInBackground on a new thread. It then posts the resulting Status
 * through a main-looper Handler to onTaskComplete. Subclasses override the three hooks; their int
 * returns are ignored here.
 */
package com.zentavex.assistant.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.tools.widget.ILoadingDialog;
import com.zentavex.assistant.Status;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.Grade;
import com.zentavex.study.model.Subject;
import com.zentavex.study.widget.TitleBarView;

/**
 * Base of the older version's tab fragments: the application with its grade and subject, the
 * title bar (its right button searches), a loading dialog and numbered tasks
 * (onTaskInBackground on a worker thread, onTaskComplete with its Status on the main thread).
 */
public class BaseFragment extends Fragment {

    /**
     * Bound to the main looper, so onTaskComplete always runs on the UI thread, whichever worker
     * thread finished the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected View mRootView;
    /**
     * These three fields keep the values returned when the fragment was constructed; they are not
     * read again later.
     */
    protected BaseApplication mApp = BaseApplication.getApplication();
    protected Grade mGrade = mApp.getGrade();
    protected Subject mSubject = mApp.getSubject();
    protected View mBarRightSearch;
    private Dialog mLoading;

    /** @param iconRes an icon at the bar's left in place of back, 0 for none */
    public void initTitleBar(int iconRes, int titleRes) {
        // mRootView must already be set by the subclass before this is called, and that layout
        // must contain a titlebar view.
        TitleBarView titleBar = (TitleBarView) mRootView.findViewById(R.id.titlebar);
        titleBar.setCenterText(titleRes);
        if (iconRes == 0) {
            titleBar.disableLeftImageView();
        } else {
            titleBar.setLeftImageView(iconRes, null);
        }
        // The right image is always the search icon, and its click goes to goToSearch, which does
        // nothing unless a subclass overrides it.
        titleBar.getRightIv().setImageResource(R.drawable.titlebar_search);
        mBarRightSearch = titleBar.getRightIv();
        mBarRightSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSearch();
            }
        });
    }

    public void goToSearch() {
    }

    public void initLoadView() {
        mLoading = new ILoadingDialog.Builder(getActivity()).create();
    }

    public void showLoading() {
        mLoading.show();
    }

    public void dismissLoading() {
        mLoading.dismiss();
    }

    /** The task's load failed. */
    public void showLoadFail(int taskId) {
        // taskId is not used here: for any task, the dialog is closed and the same short failure
        // toast is shown.
        dismissLoading();
        Toast.makeText(getActivity(), R.string.assistant_load_fail, Toast.LENGTH_SHORT).show();
    }

    public void startTask(int taskId) {
        startTask(taskId, null);
    }

    public void startTask(final int taskId, final Bundle bundle) {
        onTaskStart(taskId, bundle);
        // Each call starts a fresh thread, so several tasks can run at once. Their completions
        // reach the main thread in the order they finish, not the order they started.
        new Thread() {
            @Override
            public void run() {
                // This runs on the worker thread, so overrides must not touch views here. The
                // result is held final so the posted Runnable can hand it over.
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

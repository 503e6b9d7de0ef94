/*
 * A Volley listener for a finished file download. It only writes the received File to the debug
 * log and changes no screen state.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.tools.util.LogUtil;

import java.io.File;

/** Hears a finished download of an answer's recording. */
public class AudioDownloadListener implements Listener<File> {

    public AudioDownloadListener(AskDetailActivity activity) {
    }

    @Override
    public void onResponse(File file) {
        LogUtil.d("audio downloaded: " + file);
    }
}

/*
 * Reposts itself on the progress bar until the result state changes or the bar reaches LIMIT.
 */
package com.zentavex.study.activity.search;

/** While a search waits for its reply, moves the progress bar on a step at a time, up to 90%. */
public class SearchingTask implements Runnable {
    private static final int STEP = 10;
    private static final int LIMIT = 90;
    private static final int DELAY_MS = 300;
    private final PicSearchActivity act;

    public SearchingTask(PicSearchActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        // Starting from 0, the bar steps to 10, 20 and on to 90 over nine runs, about 2.7 s. The
        // tenth run sees 90 and stops reposting.
        if (act.resultState == 0 && act.noticeProgress.getProgress() < LIMIT) {
            act.noticeProgress.incrementProgressBy(STEP);
            act.noticeProgress.postDelayed(this, DELAY_MS);
        }
    }
}

/*
 * Posted to ask TaskActivity for its next page of orders.
 */
package com.zentavex.study.activity.personal;

/**
 * Asks for the next page of orders.
 */
class LoadMoreRunnable implements Runnable {

    private final TaskActivity act;

    LoadMoreRunnable(TaskActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        // The page number rises before the request, so AsynGainData asks for the following page.
        act.page++;
        act.AsynGainData();
    }
}

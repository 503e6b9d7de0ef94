/*
 * Carries a task's outcome from the worker thread to the completion callback on the main thread.
 */
package com.zentavex.assistant;

import com.zentavex.assistant.view.ReturnData;

/**
 * The result of a background task: code 0 is success, any other code a failure described by msg.
 */
public class Status {

    public int code;
    /**
     * Starts empty, so the message is never null, even when a server reply has none.
     */
    public String msg = "";

    /**
     * Code 0, that is, success.
     */
    public Status() {
    }

    public Status(int code) {
        this.code = code;
    }

    /** The status and message of a server reply. */
    public Status(ReturnData<?> data) {
        this.code = data.status;
        if (data.msg != null) {
            this.msg = data.msg;
        }
    }
}

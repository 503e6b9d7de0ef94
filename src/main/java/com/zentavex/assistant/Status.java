package com.zentavex.assistant;

/**
 * The result of a background task: code 0 is success, any other code a failure described by msg.
 */
public class Status {

    public int code;
    public String msg = "";

    public Status() {
    }

    public Status(int code) {
        this.code = code;
    }
}

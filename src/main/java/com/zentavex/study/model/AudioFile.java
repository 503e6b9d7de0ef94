/*
 * Holds a recording's length and address; a length in milliseconds must be divided by 1000 before
 * setSeconds, so 61500 ms becomes 61.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A recorded answer: its length in seconds and its URL.
 */
public class AudioFile implements Serializable {
    private long seconds;
    private String url;

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

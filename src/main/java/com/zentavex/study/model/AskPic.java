/*
 * Plain holder of two URL strings; the class does no checking of their form, and either stays null
 * until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The picture of an ask: the small picture's URL and the full picture's URL.
 */
public class AskPic implements Serializable {
    private String small_url;
    private String url;

    public String getSmall_url() {
        return small_url;
    }

    public void setSmall_url(String small_url) {
        this.small_url = small_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Unlike Response, success here is code 200 rather than 1, and data sits behind an accessor while
 * code and msg are public fields.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The picture-search API's reply: code 200 with the results in data, or another code with the
 * message to show.
 */
public class ReturnData<T> implements Serializable {
    public int code;
    public String msg;
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * A generic reply wrapper with public status and msg fields and a typed data payload reached
 * through its getter and setter.
 */
package com.zentavex.assistant.view;

import java.io.Serializable;

/**
 * A reply of the older version's API: status 0 is success, 1 a refusal whose msg is shown, any
 * other value a failed call; data is what the call returns.
 */
public class ReturnData<T> implements Serializable {

    public int status;
    public String msg;
    private T data;

    public ReturnData() {
    }

    /**
     * Sets only status, so msg and data stay null; for example, new ReturnData<>(2) is a failure
     * with no message.
     */
    public ReturnData(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

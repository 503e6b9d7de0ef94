/*
 * Compare result with SUCCESS before using info; when result is 0, only message carries meaning.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The study API's reply: result SUCCESS (1) with the reply's data in info, or 0 with the message
 * to show.
 */
public class Response<T> implements Serializable {
    public static final int SUCCESS = 1;

    public int result;
    public String message;
    public T info;
}

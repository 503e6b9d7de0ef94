package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK: hears the answer of a QQ call.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: hears which button of the update dialog was pressed
 * (UpdateStatus.Update, NotNow or Ignore).
 */
public interface UmengDialogButtonListener {

    void onClick(int status);
}

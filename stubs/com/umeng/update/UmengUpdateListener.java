package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: hears the result of an update check (an UpdateStatus value).
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}

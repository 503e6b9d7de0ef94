package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: the results of an update check (Yes..Timeout, as the
 * UmengUpdateListener hears them) and the buttons of the update dialog (Update, NotNow, Ignore).
 */
public class UpdateStatus {

    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;

    public static final int Update = 5;
    public static final int NotNow = 6;
    public static final int Ignore = 7;
}

package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng social SDK's log switch; the stand-ins log nothing.
 */
public class Log {

    public static boolean LOG = false;
}

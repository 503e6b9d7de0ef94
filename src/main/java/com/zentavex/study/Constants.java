/*
 * Parameter names for backend calls. The first five alias ParamKeys, while ORDER, PROVINCE, CITY
 * and UIDS are defined only here.
 */
package com.zentavex.study;

/**
 * Names of parameters sent to the backend. Those that ParamKeys also names are the same names.
 */
public class Constants {
    /**
     * ParamKeys.ASK_ID is a compile-time constant, so this and the other four aliases are always
     * the same strings as their ParamKeys counterparts.
     */
    public static final String ASK_ID = ParamKeys.ASK_ID;
    public static final String GRADE_ID = ParamKeys.GRADE_ID;
    public static final String KGRADE_ID = ParamKeys.KGRADE_ID;
    public static final String KSUBJECT_ID = ParamKeys.KSUBJECT_ID;
    public static final String TYPE = ParamKeys.TYPE;
    public static final String ORDER = "order";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String UIDS = "uids";
}

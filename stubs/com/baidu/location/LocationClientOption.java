package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the options of a LocationClient. Only the scan span and
 * whether an address is wanted change what the stand-in reports.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;
    boolean isNeedAddress;

    /**
     * Ignored here; the SDK's option records the chosen mode.
     */
    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored here; the SDK's option records the coordinate type.
     */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between reports; below 1000 the client reports once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}

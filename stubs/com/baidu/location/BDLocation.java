package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one location report. A failed report has the locType
 * TypeCriteriaException, no position (0, 0) and no address (null strings).
 */
public class BDLocation {

    /** A position was found. */
    public static final int TypeNetWorkLocation = 161;
    /** No position could be found. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    double latitude;
    double longitude;
    String addrStr;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}

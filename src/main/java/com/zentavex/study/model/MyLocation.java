/*
 * Builds one location value in one of three ways and later writes it into a request's parameter
 * map with addToHashMap. Only the BDLocation constructor fills the position. The empty and User
 * constructors leave latitude and longitude at 0.0, and addToHashMap still sends those. The
 * setters overwrite fields one at a time, so a value built from a report can be adjusted
 * afterwards to the place the user picks.
 */
package com.zentavex.study.model;

import com.baidu.location.BDLocation;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Where an ask is sent from: a position, its province and city, and the address and business
 * circle of a chosen place. Taken from the user's profile, from a location report, or set field by
 * field from a place the user picks.
 */
public class MyLocation implements Serializable {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String detailed_address;
    private String businessCircle;

    public MyLocation() {
    }

    /** The province and city of the user's profile; no position. */
    public MyLocation(User user) {
        // A null user gives an object whose texts are all null and whose position is 0.0.
        if (user != null) {
            this.province = user.getProvince();
            this.city = user.getCity();
        }
    }

    /** The position, province, city and address of a location report. */
    public MyLocation(BDLocation location) {
        // The report must not be null: unlike the User constructor there is no check, so null
        // throws NullPointerException.
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.province = location.getProvince();
        this.city = location.getCity();
        this.detailed_address = location.getAddrStr();
    }

    /**
     * Puts the location into request parameters: latitude, longitude, province, city,
     * detailed_address, business_circle. Texts that are not known are left out.
     */
    public void addToHashMap(HashMap<String, String> params) {
        // The position is always written, even if it was never set; a profile-based location puts
        // latitude "0.0" and longitude "0.0". put replaces any values already in params under the
        // same keys.
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        if (province != null) {
            params.put("province", province);
        }
        if (city != null) {
            params.put("city", city);
        }
        if (detailed_address != null) {
            params.put("detailed_address", detailed_address);
        }
        // The key is the underscore form business_circle, not the field's camel-case name.
        if (businessCircle != null) {
            params.put("business_circle", businessCircle);
        }
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public void setBusinessCircle(String businessCircle) {
        this.businessCircle = businessCircle;
    }
}

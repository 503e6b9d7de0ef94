/*
 * Holds one account's fields, filled from login and the profile, with a getter and setter for
 * each. Nothing here validates the fields or ties them together. MyLocation(User) reads province
 * and city from it to seed a new ask's location. The password and logged-in flag change only
 * through their setters after a login, so a freshly built User carries neither.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The account of a user: uid, nick, avatar and user type (9 = restricted account). The
 * password (its MD5) and the logged-in flag are set after a login. Province and city are the
 * profile's location, the starting location of a new ask. The older screens (assistant) also keep
 * the login name (realName), e-mail, mobile, sex and points; a password "" is a tourist.
 */
public class User implements Serializable {
    private int uid;
    private String nick;
    private String avatar;
    /**
     * A plain int; apart from 9, the class gives no meaning to its values.
     */
    private int userType;
    /**
     * MyLocation(User) copies these values, so later changes here do not reach a MyLocation
     * already built.
     */
    private String province;
    private String city;
    /**
     * Starts non-null, so getPassword returns null only after setPassword(null).
     */
    private String password = "";
    /**
     * An int flag, not a boolean; it is 0 by default until setIsLogined runs after a login.
     */
    private int isLogined;
    private String realName;
    private String email;
    private String mobile;
    private int sex;
    private int point;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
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

    /**
     * Stores the value as given; no hashing happens here, so the caller passes the MD5 already
     * computed.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsLogined(int isLogined) {
        this.isLogined = isLogined;
    }

    public String getPassword() {
        return password;
    }

    public int getIsLogined() {
        return isLogined;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}

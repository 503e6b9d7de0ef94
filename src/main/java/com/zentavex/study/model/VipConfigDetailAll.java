/*
 * Serializable container for a list of VipConfigDetail entries; the setter keeps the list
 * reference as passed in, and it stays null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;
import java.util.ArrayList;

// 会员单页列表描述

public class VipConfigDetailAll implements Serializable {

    private ArrayList<VipConfigDetail> vipConfigDetails;

    public ArrayList<VipConfigDetail> getVipConfigDetails() {
        return vipConfigDetails;
    }

    public void setVipConfigDetails(ArrayList<VipConfigDetail> vipConfigDetails) {
        this.vipConfigDetails = vipConfigDetails;
    }

}

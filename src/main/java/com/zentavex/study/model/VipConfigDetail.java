/*
 * Wraps a single VipConfig with plain accessors. getVipConfig returns null until setVipConfig is
 * called, so a caller reading coins must check for null first.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * One VIP/coin option of the user configuration.
 */
public class VipConfigDetail implements Serializable {
    private VipConfig vipConfig;

    public VipConfig getVipConfig() {
        return vipConfig;
    }

    public void setVipConfig(VipConfig vipConfig) {
        this.vipConfig = vipConfig;
    }
}

/*
 * Holds one float with plain accessors. It stays 0.0 until set and can hold a fraction of a coin.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A coin option: the number of coins.
 */
public class VipConfig implements Serializable {
    private float coins;

    public float getCoins() {
        return coins;
    }

    public void setCoins(float coins) {
        this.coins = coins;
    }
}

/*
 * Single-field serializable holder; as text, the balance may be null, which a primitive number
 * could not be.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A user's coin balance, as decimal text (e.g. "12.50").
 */
public class Coin implements Serializable {
    private String coins;

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}

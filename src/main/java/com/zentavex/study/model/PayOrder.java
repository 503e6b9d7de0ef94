/*
 * Holds a recharge order prepared by the server. The coins stay as text so decimals keep their
 * digits. In WeChat Pay, the prepay id is what the client's payment request refers to.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/** A recharge order the server prepared: its id, the coins it buys and WeChat's prepay id. */
public class PayOrder implements Serializable {
    private int id;
    private String coins;
    private String prepay_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }
}

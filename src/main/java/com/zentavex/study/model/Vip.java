/*
 * Holds one int with plain accessors. A new Vip() has status 0, which means not VIP.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A user's VIP state: status 1 = VIP.
 */
public class Vip implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

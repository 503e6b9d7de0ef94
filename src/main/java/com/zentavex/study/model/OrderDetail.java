/*
 * Wraps a single Order, which stays null until setOrder is called; the class adds nothing else.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * One coin order row.
 */
public class OrderDetail implements Serializable {
    private Order order;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}

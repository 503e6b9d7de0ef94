/*
 * Passes the type Response<ArrayList<OrderDetail>> of an order page to fastjson through its
 * generic superclass. The activity argument is not stored.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.model.Response;

import java.util.ArrayList;

/**
 * The reply type of a page of orders.
 */
class OrdersRequestType extends TypeReference<Response<ArrayList<OrderDetail>>> {

    OrdersRequestType(TaskActivity act) {
    }
}

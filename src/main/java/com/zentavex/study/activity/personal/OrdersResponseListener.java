/*
 * Handles one page of orders for TaskActivity.
 */
package com.zentavex.study.activity.personal;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.model.Response;

import java.util.ArrayList;

/**
 * A page of orders: added to the list (which also fetches the totals again); an empty first page
 * shows the no-data view, a failure the failure view or a toast.
 */
class OrdersResponseListener implements Listener<Response<ArrayList<OrderDetail>>> {

    private final TaskActivity act;

    OrdersResponseListener(TaskActivity act) {
        this.act = act;
    }

    @Override
    public void onResponse(Response<ArrayList<OrderDetail>> response) {
        if (response.result == Response.SUCCESS) {
            act.appendOrders(response.info);
            // The emptiness check runs after the append, so an empty first page shows the no-data
            // view, while an empty later page keeps the existing rows.
            if (act.orderDetails.isEmpty()) {
                act.networkLayout.showNoDataView();
            } else {
                act.networkLayout.reset();
            }
        } else if (act.orderDetails.isEmpty()) {
            act.networkLayout.showLoadFail(response.result);
        } else {
            act.showToast(response.message);
        }
        // The message is sent on every path, so the load-more footer stops even after a failure.
        act.handler.sendEmptyMessage(0);
    }
}

/*
 * Builds a sticky-header list in code and asks ORDERS_URL for the orders whose kinds are listed in
 * handleIds. A successful reply fills the adapter's two lists. Subclasses only choose the kinds
 * and the adapter type. The request runs each time the view is created, so a recreated view starts
 * empty and loads again.
 */
package com.zentavex.study.activity.personal.coins;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.personal.OrderAdapter;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.model.Response;
import com.zentavex.study.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A page of the user's coin records: the orders of some kinds, newest first, under day headers.
 */
public abstract class CoinRecordFragment extends Fragment {

    /**
     * A comma-separated list of order kinds sent as HANDLE_IDS, for example "1,2" or "5".
     */
    private final String handleIds;
    private final int type;

    /** @param type the OrderAdapter type: 2 for coins gained, 1 for coins paid */
    CoinRecordFragment(String handleIds, int type) {
        this.handleIds = handleIds;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StickyListHeadersListView listView = new StickyListHeadersListView(getActivity(), null);
        // dates and orders are index-parallel: the i-th date belongs to the i-th order, which is
        // why the reply loop appends to both together.
        final ArrayList<String> dates = new ArrayList<String>();
        final ArrayList<OrderDetail> orders = new ArrayList<OrderDetail>();
        final OrderAdapter adapter = new OrderAdapter();
        adapter.init(getActivity(), dates, orders);
        adapter.setType(type);
        listView.setAdapter(adapter);
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.HANDLE_IDS, handleIds);
        params.put(ParamKeys.METHOD, ApiUrls.ORDERS_METHOD);
        HttpClient.sendRequest(getActivity(), ApiUrls.ORDERS_URL, new Listener<Response<ArrayList<OrderDetail>>>() {
            @Override
            public void onResponse(Response<ArrayList<OrderDetail>> response) {
                // Any other result leaves the list empty and shows no message.
                if (response.result == Response.SUCCESS) {
                    for (OrderDetail order : response.info) {
                        orders.add(order);
                        // One date string is added per order, taken from its create_time through
                        // DateUtil.getMDDate, even when several orders share a day.
                        dates.add(DateUtil.getMDDate(order.getOrder().getCreate_time()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }, new TypeReference<Response<ArrayList<OrderDetail>>>() {
        }.getType(), params);
        return listView;
    }
}

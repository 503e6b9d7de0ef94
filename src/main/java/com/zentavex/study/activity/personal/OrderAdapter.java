/*
 * Backs a sticky-header list of coin orders. The rows come from orderDetails, and each row's
 * header label comes from dates at the same index, so the two lists must stay the same length and
 * in step. Both lists are kept by reference, so the owner adds to them and then notifies the
 * adapter. init must run before the list first asks for views, and type decides the sign shown
 * before each coin amount.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.Order;
import com.zentavex.study.model.OrderDetail;

import java.util.ArrayList;

/**
 * Coin order rows (kind and coins) under a header per day (dates holds each row's day label).
 * Type 2 lists coins gained ("+"), other types coins paid ("-").
 */
public class OrderAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater inflater;
    private String[] handleNames;
    private ArrayList<String> dates;
    private ArrayList<OrderDetail> orderDetails;
    private int type;

    /**
     * The lists are not copied; later changes by the caller show up after notifyDataSetChanged.
     */
    public void init(Context context, ArrayList<String> dates, ArrayList<OrderDetail> orderDetails) {
        this.inflater = LayoutInflater.from(context);
        this.handleNames = context.getResources().getStringArray(R.array.order_handle_names);
        this.dates = dates;
        this.orderDetails = orderDetails;
    }

    /**
     * Changing the type alone does not redraw rows that are already shown.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return orderDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return orderDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_item, parent, false);
        }
        Order order = orderDetails.get(position).getOrder();
        // handle_id indexes R.array.order_handle_names. An id at or beyond the array's length
        // shows an empty name.
        int handle = order.getHandle_id();
        ((TextView) UIUtil.find(convertView, R.id.order_name_tv)).setText(handle < handleNames.length ? handleNames[handle] : "");
        ((TextView) UIUtil.find(convertView, R.id.order_coin_tv)).setText((type == 2 ? "+" : "-") + order.getCoin());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled header view is reused as a TextView, so R.layout.order_header must have a
        // TextView as its root.
        TextView header = convertView != null ? (TextView) convertView
                : (TextView) inflater.inflate(R.layout.order_header, parent, false);
        header.setText(dates.get(position));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same day label share a header, because their ids come from the same string
        // hash. For example, three rows in a row labelled with one day sit under a single header.
        return dates.get(position).hashCode();
    }
}

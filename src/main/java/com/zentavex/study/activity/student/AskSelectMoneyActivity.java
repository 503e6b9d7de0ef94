/*
 * onCreate shows the balance, lists the packages from R.array.recharge_coins and registers the pay
 * receiver. A tap calls order(), whose reply records orderId and sends a PayReq to WeChat. The
 * success broadcast triggers confirmPaid(), which needs orderId to be set. On success it replaces
 * the app's Coin, shows the new balance and finishes with the result. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.zentavex.study.activity.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.PayOrder;
import com.zentavex.study.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Recharge: the user picks a coin package, the server prepares its order and WeChat pays it.
 * WeChat's success arrives as the broadcast "wx.pay.success" (from wxapi.WXPayEntryActivity); the
 * server then credits the order and the screen returns RESULT_OK with the new balance (extra
 * "coins"). Without it the balance stays as it was.
 */
public class AskSelectMoneyActivity extends BaseActivity {

    /**
     * The key of the result Intent extra that holds the new coin count.
     */
    public static final String COINS_EXTRA = "coins";
    /**
     * This must match the action broadcast after payment. Otherwise confirmPaid never runs.
     */
    public static final String PAY_SUCCESS_ACTION = "wx.pay.success";

    private TextView balanceTv;
    /**
     * The id of the most recently prepared order. 0 means none yet, and confirmPaid then does
     * nothing. Each new order overwrites it, so only the latest order is ever confirmed.
     */
    private int orderId;

    /**
     * The intent's contents are not read. Any broadcast with this action confirms whatever orderId
     * currently holds.
     */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            confirmPaid();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_select_money);
        initTitleBar(R.string.recharge);
        // This must come after setContentView, and before showBalance, which writes into it.
        balanceTv = UIUtil.find(this, R.id.recharge_balance_tv);
        showBalance();
        // The array is final because the click listener reads it. The same string serves as the
        // label argument and as the COINS request value; for example "100" is shown through
        // R.string.recharge_item and sent as 100.
        final String[] coins = getResources().getStringArray(R.array.recharge_coins);
        String[] labels = new String[coins.length];
        for (int i = 0; i < coins.length; i++) {
            labels[i] = getString(R.string.recharge_item, coins[i]);
        }
        ListView list = UIUtil.find(this, R.id.recharge_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes coins directly, because labels was built in the same order.
                order(coins[position]);
            }
        });
        // Registration here is paired with unregisterReceiver in onDestroy. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(payReceiver, new IntentFilter(PAY_SUCCESS_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    private void showBalance() {
        // This needs the application's user detail and its Coin to be non-null.
        balanceTv.setText(getString(R.string.recharge_balance, app.getUserDetail().getCoin().getCoins()));
    }

    private void order(String coins) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.COINS, coins);
        HttpClient.sendRequest(this, ApiUrls.RECHARGE_ORDER, new Listener<Response<PayOrder>>() {
            @Override
            public void onResponse(Response<PayOrder> response) {
                // On a refusal the user sees the message and orderId keeps its previous value.
                if (response.result != Response.SUCCESS || response.info == null) {
                    showToast(response.message);
                    return;
                }
                // orderId is stored before WeChat is launched, so confirmPaid already knows which
                // order to confirm when the broadcast arrives.
                orderId = response.info.getId();
                PayReq req = new PayReq();
                // The same app id also selects the WeChat API instance below. Only appId and
                // prepayId are set on the request here.
                req.appId = getString(R.string.wxappid);
                req.prepayId = response.info.getPrepay_id();
                WXAPIFactory.createWXAPI(AskSelectMoneyActivity.this, req.appId).sendReq(req);
            }
        }, new TypeReference<Response<PayOrder>>() {
        }.getType(), params);
    }

    private void confirmPaid() {
        // Without a prepared order there is nothing to confirm, so a stray broadcast is ignored.
        if (orderId == 0) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.ORDER_ID, String.valueOf(orderId));
        HttpClient.sendRequest(this, ApiUrls.RECHARGE_CONFIRM, new Listener<Response<Coin>>() {
            @Override
            public void onResponse(Response<Coin> response) {
                // On failure the screen stays open and orderId is kept, so a later broadcast asks
                // again for the same order.
                if (response.result != Response.SUCCESS || response.info == null) {
                    showToast(response.message);
                    return;
                }
                // The shared user detail is updated first so other screens read the new balance.
                // The label is then refreshed, and the count is returned to the caller before
                // closing.
                app.getUserDetail().setCoin(response.info);
                showBalance();
                setResult(RESULT_OK, new Intent().putExtra(COINS_EXTRA, response.info.getCoins()));
                finish();
            }
        }, new TypeReference<Response<Coin>>() {
        }.getType(), params);
    }
}

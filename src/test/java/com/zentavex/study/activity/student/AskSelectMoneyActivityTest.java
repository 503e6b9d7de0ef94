/*
 * Follows the recharge path that starts on the ask screen. In orderTenCoins a user holding 3 coins
 * taps the ask screen's link, AskSelectMoneyActivity is built from the intent that the tap starts,
 * and the first package is ordered. The fields carry the backend record, the ask screen and that
 * intent from orderTenCoins into each test, so orderTenCoins has to run first. The pay entry
 * activity is then built from the intent that recharge starts, either as it is or with a response
 * attached, and the tests check the balance on screen, in the backend and in the result handed
 * back to the ask screen.
 */
package com.zentavex.study.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zentavex.AppTestCase;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.iaskuprimarymath.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AskSelectMoneyActivityTest extends AppTestCase {

    private Map<String, Object> record;
    private AskEditActivity askScreen;
    private Intent toRecharge;

    /** A user with 3 coins follows the ask screen's recharge link and orders 10 coins. */
    private AskSelectMoneyActivity orderTenCoins(String account) {
        record = loginAs(account, "Payer");
        // Both the backend record and the local user detail are set to "3", so the screen and the
        // server start from the same balance.
        Users.part(record, "coin").put("coins", "3");
        app().getUserDetail().getCoin().setCoins("3");
        askScreen = Robolectric.buildActivity(AskEditActivity.class).setup().get();
        TextView link = askScreen.findViewById(R.id.go_content_tv);
        // At 3 coins the recharge link is shown.
        assertEquals(View.VISIBLE, link.getVisibility());
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        toRecharge = shadowOf(askScreen).getNextStartedActivity();
        AskSelectMoneyActivity recharge = Robolectric.buildActivity(AskSelectMoneyActivity.class, toRecharge).setup().get();
        ListView packages = recharge.findViewById(R.id.recharge_list);
        // Package 0 adds 10 coins, which takes 3 to 13 in the paid test.
        packages.performItemClick(packages.getChildAt(0), 0, 0);
        // The order request is asynchronous; peek waits for the next started activity without
        // consuming it, leaving it for the test to take.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        return recharge;
    }

    @Test
    public void unpaidRechargeKeepsTheBalance() {
        AskSelectMoneyActivity recharge = orderTenCoins("payer1@example.com");
        Intent toWeChat = shadowOf(recharge).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), toWeChat.getComponent().getClassName());
        // Built from the unchanged intent, the entry screen reports a failed payment.
        Robolectric.buildActivity(WXPayEntryActivity.class, toWeChat).setup();
        assertEquals("支付失败~", ShadowToast.getTextOfLatestToast());
        // Lets pending work run, so a wrong finish or a balance change would show before the
        // asserts.
        settle();
        assertFalse(recharge.isFinishing());
        assertEquals("当前金币：3", ((TextView) recharge.findViewById(R.id.recharge_balance_tv)).getText().toString());
        assertEquals("3", Users.part(record, "coin").get("coins"));
    }

    @Test
    public void paidRechargeRaisesTheBalanceAndReturnsIt() {
        AskSelectMoneyActivity recharge = orderTenCoins("payer2@example.com");
        // putResp attaches a pay response to the started intent; with this one the entry screen
        // reports success.
        Intent paid = WXAPIFactory.putResp(shadowOf(recharge).getNextStartedActivity(), 5, 0, "");
        Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup();
        waitFor(recharge::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        // 3 + 10 = 13, returned in COINS_EXTRA and also stored on the local user detail.
        assertEquals("13", shadowOf(recharge).getResultIntent().getStringExtra(AskSelectMoneyActivity.COINS_EXTRA));
        assertEquals("13", app().getUserDetail().getCoin().getCoins());

        // Delivers the recharge result to the ask screen as the answer to its original request; at
        // 13 coins the link is hidden.
        shadowOf(askScreen).receiveResult(toRecharge, Activity.RESULT_OK, shadowOf(recharge).getResultIntent());
        assertEquals(View.GONE, askScreen.findViewById(R.id.go_content_tv).getVisibility());
    }
}

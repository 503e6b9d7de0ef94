/*
 * Opens each WeChat entry activity (senior pay, primary pay, the shared WXEntryActivity and the
 * primary WXEntryActivity) with an intent built by open(). The tests check the toast shown, the
 * broadcasts sent and whether the screen finishes.
 */
package com.zentavex.study.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zentavex.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The WeChat entry screens on the WeChat stand-in: only a paid answer broadcasts wx.pay.success. */
public class WeChatEntriesTest extends AppTestCase {

    private static <T extends Activity> T open(Class<T> entry, int errCode) {
        // An errCode of -1 gives a bare intent with no response attached; any other code is
        // attached through WXAPIFactory.putResp.
        Intent answer = errCode == -1 ? new Intent() : WXAPIFactory.putResp(new Intent(), 5, errCode, "");
        return Robolectric.buildActivity(entry, answer).setup().get();
    }

    private static List<Intent> broadcasts() {
        return shadowOf(app()).getBroadcastIntents();
    }

    @Test
    public void seniorPaidBroadcastsToThisAppOnly() {
        Activity pay = open(com.zentavex.iaskuseniormath.wxapi.WXPayEntryActivity.class, 0);
        assertEquals("wx.pay.success", broadcasts().get(0).getAction());
        // The broadcast names this app's package, so only this app's receivers get it.
        assertEquals(app().getPackageName(), broadcasts().get(0).getPackage());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void seniorUnpaidShowsTheFailToast() {
        open(com.zentavex.iaskuseniormath.wxapi.WXPayEntryActivity.class, -1);
        // A bare intent carries no response, and the senior pay screen treats it as a failed
        // payment.
        assertEquals("支付失败~", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void cancelledPayShowsTheCancelToast() {
        // errCode -2 is expected to give the cancel toast and no broadcast.
        open(com.zentavex.iaskuprimarymath.wxapi.WXPayEntryActivity.class, -2);
        assertEquals("取消支付~", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void entryPaidToastsAndBroadcasts() {
        open(WXEntryActivity.class, 0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx.pay.success", broadcasts().get(0).getAction());
    }

    @Test
    public void entryUnpaidShowsTheFailToast() {
        open(WXEntryActivity.class, -1);
        // For a bare intent, the shared entry screen adds more text after the fail prefix in the
        // same toast.
        assertEquals("支付失败WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void primaryEntryCloses() {
        // Here the paid response is only expected to close the screen; toasts and broadcasts are
        // not checked.
        assertTrue(open(com.zentavex.iaskuprimarymath.wxapi.WXEntryActivity.class, 0).isFinishing());
    }
}

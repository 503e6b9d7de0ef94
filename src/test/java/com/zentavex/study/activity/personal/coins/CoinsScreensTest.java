/*
 * Tests for the coin screens: MyCoinsActivity with its balance, two record tabs and links, and
 * CoinBuyRecordActivity with its bought and favourite tabs. Rows are inserted straight into the
 * backend tables for the logged-in uid before the screen starts. The tests then wait for the tab
 * lists to fill, because loading is asynchronous. pageList reaches each tab's list through the
 * pager adapter, and started names the next activity a shadow recorded.
 */
package com.zentavex.study.activity.personal.coins;

import static com.zentavex.study.activity.personal.PersonalHomepageTest.map;
import static com.zentavex.study.activity.personal.PersonalHomepageTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.activity.student.AskSelectMoneyActivity;
import com.zentavex.study.activity.student.FragmentListPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class CoinsScreensTest extends AppTestCase {

    /**
     * Takes the fragment at page from the pager's adapter, treats its root view as a ListView and
     * returns that list's adapter. The fragment's view must already exist.
     */
    private static ListAdapter pageList(ViewPager pager, int page) {
        return ((ListView) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(page).getView()).getAdapter();
    }

    private static String started(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myCoinsShowsTheBalanceTheRecordTabsAndItsLinks() throws Exception {
        Map<String, Object> me = loginAs("coins-user", "我");
        // The user gets two records: handle 1 with 5 coins and handle 5 with 30. With these, the
        // balance label must read 20.00 and each record tab must list exactly one row.
        Db.insert("coin_records", map("order", map("uid", Users.uid(me), "handle_id", 1, "coin", "5", "create_time", 1433116800L)));
        Db.insert("coin_records", map("order", map("uid", Users.uid(me), "handle_id", 5, "coin", "30", "create_time", 1433116800L)));
        app().setShareValues(AppConstants.SHOW_PAY_PROMPT, true);
        MyCoinsActivity act = Robolectric.setupActivity(MyCoinsActivity.class);
        assertEquals("20.00", text(act, R.id.coins_num_tv));
        waitFor(() -> pageList(act.recordPager, 0).getCount() == 1 && pageList(act.recordPager, 1).getCount() == 1);
        // The pay record row switches the pager to tab 1.
        act.findViewById(R.id.pay_record_layout).performClick();
        assertEquals(1, act.recordPager.getCurrentItem());
        ShadowActivity shadow = shadowOf(act);
        ViewGroup titleRight = act.findViewById(R.id.titlebar_right_group);
        // The last child of the title bar's right group opens the VIP screen.
        titleRight.getChildAt(titleRight.getChildCount() - 1).performClick();
        assertEquals(MyVipActivity.class.getName(), started(shadow));
        act.findViewById(R.id.mycoins_top_head_layout).performClick();
        // The explanation page is built from the intent the head layout started. Its web view must
        // load the expository URL, and the backend must answer that URL with status 200.
        CoinsExpositoryActivity page = Robolectric.buildActivity(CoinsExpositoryActivity.class, shadow.getNextStartedActivity()).setup().get();
        assertEquals(AppConstants.COINS_EXPOSITORY_URL, shadowOf((WebView) page.findViewById(R.id.coins_expository_webview)).getLastLoadedUrl());
        assertEquals(200, ((HttpURLConnection) new URL(AppConstants.COINS_EXPOSITORY_URL).openConnection()).getResponseCode());
        // The explanation page's text21 link opens AskSelectMoneyActivity.
        page.findViewById(R.id.text21).performClick();
        assertEquals(AskSelectMoneyActivity.class.getName(), started(shadowOf(page)));
        act.findViewById(R.id.pay_coins_tv).performClick();
        // The pay button starts an activity for result with request code 1.
        assertEquals(1, shadow.getNextStartedActivityForResult().requestCode);
    }

    /**
     * With one bought and one favourite question, each tab lists its title, and the favourite
     * radio button moves the pager to tab 1.
     */
    @Test
    public void boughtAndFavouriteQuestionsHaveTheirTabs() {
        Map<String, Object> me = loginAs("coins-buyer", "我");
        Db.insert("bought", map("uid", Users.uid(me), "question", map("title", "买来的题")));
        Db.insert("collections", map("uid", Users.uid(me), "question", map("title", "收藏的题")));
        CoinBuyRecordActivity act = Robolectric.setupActivity(CoinBuyRecordActivity.class);
        waitFor(() -> pageList(act.viewPager, 0).getCount() == 1 && pageList(act.viewPager, 1).getCount() == 1);
        assertEquals("买来的题 收藏的题", pageList(act.viewPager, 0).getItem(0) + " " + pageList(act.viewPager, 1).getItem(0));
        act.findViewById(R.id.collection_rb).performClick();
        assertEquals(1, act.viewPager.getCurrentItem());
    }
}

package com.zentavex.study.activity.personal.coins;

import static com.zentavex.study.activity.personal.PersonalHomepageTest.map;
import static com.zentavex.study.activity.personal.PersonalHomepageTest.text;
import static com.zentavex.study.activity.personal.PersonalHomepageTest.uid;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.activity.student.AskSelectMoneyActivity;
import com.zentavex.study.activity.student.FragmentListPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

public class CoinsScreensTest extends AppTestCase {

    private static ListAdapter pageList(android.support.v4.view.ViewPager pager, int page) {
        Fragment fragment = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(page);
        return ((ListView) fragment.getView()).getAdapter();
    }

    @Test
    public void myCoinsShowsTheBalanceTheRecordTabsAndItsLinks() {
        Map<String, Object> me = loginAs("coins-user", "我");
        Db.insert("coin_records", map("order", map("uid", uid(me), "handle_id", 1, "coin", "5", "create_time", 1433116800L)));
        Db.insert("coin_records", map("order", map("uid", uid(me), "handle_id", 5, "coin", "30", "create_time", 1433116800L)));
        app().setShareValues(AppConstants.SHOW_PAY_PROMPT, true);
        MyCoinsActivity act = Robolectric.setupActivity(MyCoinsActivity.class);
        assertEquals("20.00", text(act, R.id.coins_num_tv));
        waitFor(() -> pageList(act.recordPager, 0).getCount() == 1);
        TextView paid = pageList(act.recordPager, 0).getView(0, null, act.recordPager).findViewById(R.id.order_coin_tv);
        assertEquals("-5", paid.getText().toString());
        act.findViewById(R.id.pay_record_layout).performClick();
        assertEquals(1, act.recordPager.getCurrentItem());
        assertEquals(act.getResources().getColor(R.color.blue_tint), ((TextView) act.findViewById(R.id.pay_record_tv)).getCurrentTextColor());
        waitFor(() -> pageList(act.recordPager, 1).getCount() == 1);
        ShadowActivity shadow = shadowOf(act);
        android.view.ViewGroup titleRight = act.findViewById(R.id.titlebar_right_group);
        titleRight.getChildAt(titleRight.getChildCount() - 1).performClick();
        assertEquals(MyVipActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        act.findViewById(R.id.mycoins_top_head_layout).performClick();
        Intent explain = shadow.getNextStartedActivity();
        CoinsExpositoryActivity page = Robolectric.buildActivity(CoinsExpositoryActivity.class, explain).setup().get();
        assertEquals(AppConstants.COINS_EXPOSITORY_URL, shadowOf((android.webkit.WebView) page.findViewById(R.id.coins_expository_webview)).getLastLoadedUrl());
        page.findViewById(R.id.text21).performClick();
        assertEquals(AskSelectMoneyActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        act.findViewById(R.id.pay_coins_tv).performClick();
        ShadowActivity.IntentForResult recharge = shadow.getNextStartedActivityForResult();
        assertEquals(AskSelectMoneyActivity.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals(1, recharge.requestCode);
    }

    @Test
    public void boughtAndFavouriteQuestionsHaveTheirTabs() {
        Map<String, Object> me = loginAs("coins-buyer", "我");
        Db.insert("bought", map("uid", uid(me), "question", map("title", "买来的题")));
        Db.insert("collections", map("uid", uid(me), "question", map("title", "收藏的题")));
        CoinBuyRecordActivity act = Robolectric.setupActivity(CoinBuyRecordActivity.class);
        waitFor(() -> pageList(act.viewPager, 0).getCount() == 1 && pageList(act.viewPager, 1).getCount() == 1);
        assertEquals("买来的题", pageList(act.viewPager, 0).getItem(0));
        assertEquals("收藏的题", pageList(act.viewPager, 1).getItem(0));
        act.findViewById(R.id.collection_rb).performClick();
        assertEquals(1, act.viewPager.getCurrentItem());
        act.findViewById(R.id.collection_titlebar_left_image).performClick();
        assertEquals(true, act.isFinishing());
    }
}

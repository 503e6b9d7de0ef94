/*
 * Checks MainActivity's tabs, home ask list and startup fetches against the test backend. Tests
 * seed Db or log in through loginAs, start the activity, then waitFor until an asynchronous reply
 * reaches a view or a preference; settle lets pending work finish first. click sends an item click
 * with a null view and the position as id, and homeRow finds a home row by title.
 * getNextStartedActivity and getNextStartedActivityForResult pop what they return, so each
 * assertion sees the next screen in order.
 */
package com.zentavex.study.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.home.HomeFragment;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.personal.InvitationFriendsActivity;
import com.zentavex.study.activity.personal.MallActivity;
import com.zentavex.study.activity.personal.MeFragment;
import com.zentavex.study.activity.personal.MyMessageActivity;
import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.activity.personal.OrderListActivity;
import com.zentavex.study.activity.personal.PersonalHomepage;
import com.zentavex.study.activity.personal.SettingActivity;
import com.zentavex.study.activity.personal.TaskActivity;
import com.zentavex.study.activity.personal.coins.CoinBuyRecordActivity;
import com.zentavex.study.activity.personal.coins.MyCoinsActivity;
import com.zentavex.study.activity.student.AskDetailActivity;
import com.zentavex.study.activity.student.AskDetailActivityTest;
import com.zentavex.study.activity.student.MyAskAnswerActivity;
import com.zentavex.study.common.crop.ReOpenCameraActivity;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.util.DataStore;
import com.zentavex.study.widget.CoinDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

public class MainActivityTest extends AppTestCase {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The view argument is null, so the item listeners under test must not touch it.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    /**
     * Returns null until the title shows up, which the waitFor loops keep polling on. A title
     * found twice fails "listed once", so a refresh must not append rows it already has.
     */
    private static Map<?, ?> homeRow(MainActivity main, String title) {
        ListView asks = (ListView) main.findViewById(R.id.home_ask_list);
        Map<?, ?> found = null;
        for (int i = 0; i < asks.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) asks.getAdapter().getItem(i);
            if (title.equals(row.get("title"))) {
                assertTrue("listed once", found == null);
                found = row;
            }
        }
        return found;
    }

    /**
     * app().onCreate() replays application start-up, so the second MainActivity lists the stored
     * ask as on a new launch. Setting the refresh flag and cycling pause and resume then reloads
     * the list: the new ask is added and the old one is still listed once.
     */
    @Test
    public void homeListsTheServersAsksOnASecondStartAndAfterAnAskIsSent() {
        Map<String, Object> asker = loginAs("13900000041", "提问者");
        settle();
        AskDetailActivityTest.storeAsk(asker, "第二次启动", 0);
        app().onCreate();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> homeRow(controller.get(), "第二次启动") != null);
        AskDetailActivityTest.storeAsk(asker, "新发的问题", 0);
        app().setRefreshAllAskDetail(true);
        controller.pause().resume();
        waitFor(() -> homeRow(controller.get(), "新发的问题") != null);
        assertTrue(homeRow(controller.get(), "第二次启动") != null);
    }

    /**
     * The viewer's own ask with the value 5 is the first row, and tapping it passes the AskDetail
     * as a serializable extra. Opening it leaves the coins at NEW_USER_COINS, compared as text,
     * and shows no CoinDialog.
     */
    @Test
    public void tappingAHomeAskOpensItAndLeavesTheCoins() {
        Map<String, Object> asker = loginAs("13900000051", "看问题");
        settle();
        AskDetailActivityTest.storeAsk(asker, "悬赏5", 5);
        app().setRefreshAllAskDetail(true);
        MainActivity main = start();
        waitFor(() -> homeRow(main, "悬赏5") != null);
        ListView asks = (ListView) main.findViewById(R.id.home_ask_list);
        assertEquals("悬赏5", ((Map<?, ?>) asks.getAdapter().getItem(0)).get("title"));
        click(asks, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("悬赏5", ((AskDetail) opened.getSerializableExtra(AskDetailActivity.EXTRA_ASK_DETAIL)).getAsk().getTitle());
        Robolectric.buildActivity(AskDetailActivity.class, opened).setup();
        settle();
        assertEquals("" + Users.NEW_USER_COINS, app().getUserDetail().getCoin().getCoins());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CoinDialog);
    }

    /**
     * The four tabs each carry a label and an icon, and the first holds HomeFragment.
     */
    @Test
    public void showsFourTabsWithIconsAndSwitches() {
        MainActivity main = start();
        TabWidget tabs = main.tabHost.getTabWidget();
        String[] names = {"首页", "学习", "学生", "我的"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_textview_new)).getText());
            assertTrue(((ImageView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_imageview_new)).getDrawable() != null);
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeFragment);

        tabs.getChildTabViewAt(1).performClick();
        // Idling the main looper lets the tab switch commit its fragment before that fragment's
        // view is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Entry 0 on the second tab opens ReOpenCameraActivity; entry 1 on the third opens
        // MyAskAnswerActivity with operatorType 1.
        click((ListView) main.getSupportFragmentManager().findFragmentByTag("学习").getView().findViewById(R.id.entry_list), 0);
        assertEquals(ReOpenCameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tabs.getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click((ListView) main.getSupportFragmentManager().findFragmentByTag("学生").getView().findViewById(R.id.entry_list), 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAskAnswerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("operatorType", 0));

        tabs.getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.getCurrentTabHostIndex());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("我的") instanceof MeFragment);
    }

    /**
     * The nick is changed on the backend after login. The startup fetch updates the login user and
     * writes the new detail to the "userdetail" file through DataStore.
     */
    @Test
    public void userInfoIsStoredAndApplied() {
        Map<String, Object> record = loginAs("13900000011", "旧名");
        Users.part(record, "user").put("nick", "新名");
        start();
        waitFor(() -> "新名".equals(app().getLoginUser().getNick()));
        assertEquals("新名", ((UserDetail) DataStore.readData("userdetail", app())).getUser().getNick());
    }

    /**
     * Three fallbacks are checked in turn. With no login the visitor nick is used. With a stored
     * "userdetail" for UID 99999, which the backend does not hold, the stored nick is used. With
     * that file deleted, LoginActivity starts with From 1.
     */
    @Test
    public void userInfoFailureFallsBackToVisitorStoredDetailOrLogin() {
        start();
        waitFor(() -> app().getUserDetail() != null);
        assertEquals(app().getString(R.string.visitor_nick), app().getLoginUser().getNick());

        User user = new User();
        user.setUid(99999);
        user.setNick("存着的");
        UserDetail stored = new UserDetail();
        stored.setUser(user);
        DataStore.saveData("userdetail", stored, app());
        app().setShareValues(AppConstants.UID, 99999);
        start();
        waitFor(() -> "存着的".equals(app().getLoginUser().getNick()));

        app().deleteFile("userdetail");
        MainActivity main = start();
        // A one-slot array holds the intent, because the lambda cannot assign a local and the
        // popped intent would otherwise be lost.
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals(1, login[0].getIntExtra("From", 0));
    }

    /**
     * An unread message for the user makes the dot visible and sets SHOW_MESSAGE_NOTICE. The test
     * then edits the inserted map in place and expects the broadcast to trigger a new query that
     * hides the dot.
     */
    @Test
    public void messageStateShowsTheDotAndIsAskedAgainOnBroadcast() {
        Map<String, Object> record = loginAs("13900000021", "读者");
        Map<String, Object> message = new HashMap<String, Object>();
        message.put("uid", Users.uid(record));
        message.put("read", false);
        Db.insert("messages", message);
        MainActivity main = start();
        waitFor(() -> main.messageNoticeView.getVisibility() == View.VISIBLE);
        assertTrue(app().getShareBooleanValues(AppConstants.SHOW_MESSAGE_NOTICE));

        message.put("read", true);
        main.sendBroadcast(new Intent("update.message.show.state"));
        waitFor(() -> main.messageNoticeView.getVisibility() == View.GONE);
        assertFalse(app().getShareBooleanValues(AppConstants.SHOW_MESSAGE_NOTICE));
    }

    /**
     * KEY_GRADE_ID 1 and KEY_SUBJECT_ID 2 pick the matching "subject_config" row. Its info and
     * extra land under SUBJECT_CONFIG_INFO and SUBJECT_CONFIG_EXTRA, and the row is removed
     * afterwards.
     */
    @Test
    public void subjectConfigIsStoredUnderItsTwoKeys() {
        app().setShareValues(AppConstants.KEY_GRADE_ID, 1);
        app().setShareValues(AppConstants.KEY_SUBJECT_ID, 2);
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("config_name", "subject_config");
        config.put("grade_id", 1);
        config.put("subject_id", 2);
        config.put("info", "{\"units\":8}");
        config.put("extra", "人教版");
        Db.insert("subject_config", config);
        start();
        waitFor(() -> "人教版".equals(app().getShareValues(AppConstants.SUBJECT_CONFIG_EXTRA)));
        assertEquals("{\"units\":8}", app().getShareValues(AppConstants.SUBJECT_CONFIG_INFO));
        Db.table("subject_config").remove(config);
    }

    /**
     * The first back press only shows the quit_app toast. The second, sent right away with the
     * same event, finishes the activity.
     */
    @Test
    public void backTwiceQuitsOnceShowsTheHint() {
        MainActivity main = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(app().getString(R.string.quit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /**
     * With no online config no forced update is pending, and the update library's static
     * dialogListener, read through reflection, is a CommonUpdateListener.
     */
    @Test
    public void emptyOnlineConfigGivesTheNormalUpdate() {
        MainActivity main = start();
        assertFalse(main.forcedUpdatePending);
        assertTrue(ReflectionHelpers.getStaticField(UmengUpdateAgent.class, "dialogListener") instanceof CommonUpdateListener);
    }

    @Test
    public void meTabEntriesOpenTheirScreensAfterALoginAndSettingsReturnToHome() {
        loginAs("13900000031", "我");
        // The stored detail is captured so the wait can tell when the startup fetch has replaced
        // it, before the me tab is used.
        UserDetail stored = app().getUserDetail();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> app().getUserDetail() != stored);
        main.tabHost.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        ListView entries = (ListView) main.findViewById(R.id.me_entry_list);
        Class<?>[] screens = {CoinBuyRecordActivity.class, MyMessageActivity.class, TaskActivity.class, MallActivity.class,
                InvitationFriendsActivity.class, OrderListActivity.class, MyVipActivity.class, MyCoinsActivity.class};
        // Each of the eight entries is tried logged out: the click starts LoginActivity for result
        // with request code i + 2, so entry 0 gives 2 and entry 7 gives 9. With IS_LOGIN then
        // true, RESULT_OK for that request opens the entry's own screen.
        for (int i = 0; i < screens.length; i++) {
            app().setShareValues(AppConstants.IS_LOGIN, false);
            click(entries, i);
            IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(i + 2, login.requestCode);
            app().setShareValues(AppConstants.IS_LOGIN, true);
            shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Once logged in, entry 0 opens its screen directly with no login step.
        click(entries, 0);
        assertEquals(CoinBuyRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The entry after the eight is settings, started for result, and its RESULT_OK switches
        // back to tab 0.
        click(entries, screens.length);
        IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(setting.intent, Activity.RESULT_OK, null);
        assertEquals(0, main.getCurrentTabHostIndex());

        main.tabHost.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        TextView nick = (TextView) main.findViewById(R.id.me_nick);
        // Tapping the nick opens PersonalHomepage with the uid as a string extra.
        nick.performClick();
        Intent homepage = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalHomepage.class.getName(), homepage.getComponent().getClassName());
        assertEquals(String.valueOf(app().getLoginUser().getUid()), homepage.getStringExtra("uid"));
        // With loginStateChanged set, a pause and resume redraws the nick from the login user and
        // clears the flag.
        app().getLoginUser().setNick("新昵称");
        app().loginStateChanged = true;
        controller.pause().resume();
        assertEquals("新昵称", nick.getText().toString());
        assertFalse(app().loginStateChanged);
    }
}

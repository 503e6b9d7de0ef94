/*
 * Opens PersonalHomepage for a backend user, passed as a string "uid" extra, and checks the
 * counts, follow, praise and guide it shows. map builds a HashMap from alternating key and value
 * arguments, and text reads a TextView. open waits until the user name shows the backend nick, so
 * the asynchronous load is done, and returns the controller so tests can drive pause and resume.
 * follow inserts a follows row from fan to followed.
 */
package com.zentavex.study.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

public class PersonalHomepageTest extends AppTestCase {

    /**
     * Keys must be Strings and the count even; an odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ActivityController<PersonalHomepage> open(Map<String, Object> user) {
        ActivityController<PersonalHomepage> page = Robolectric.buildActivity(PersonalHomepage.class,
                new Intent().putExtra("uid", Users.uid(user) + "")).setup();
        waitFor(() -> Users.part(user, "user").get("nick").equals(text(page.get(), R.id.user_name)));
        return page;
    }

    private static void follow(Map<String, Object> fan, Map<String, Object> user) {
        Db.insert("follows", map("uid", Users.uid(fan), "attention_uid", Users.uid(user)));
    }

    /**
     * Her VIP status 1 shows the badge. She asked twice with one ask answered, and wrote one
     * answer that was accepted, so both adoption lines read 1 and 1. Fans, follows and asks read
     * 1, 0 and 2.
     */
    @Test
    public void showsTheUsersDetailFromStoredAsksAnswersAndFollowsUnderAGuideShownOnce() {
        Map<String, Object> her = Users.create("hp-her", "x", "小红");
        Users.part(her, "vip").put("status", 1);
        Map<String, Object> asker = map("user", map("uid", Users.uid(her)));
        Db.insert("asks", map("ask", map("id", 9001, "answer_num", 1, "answer_id", 5), "userDetail", asker));
        Db.insert("asks", map("ask", map("id", 9002, "answer_num", 0, "answer_id", 0), "userDetail", asker));
        Db.insert("answers", map("answer", map("ask_id", 1, "accept", 1), "userDetail", asker));
        follow(Users.create("hp-fan", "x", "粉丝"), her);
        loginAs("hp-viewer", "我");
        PersonalHomepage page = open(her).get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.is_vip).getVisibility());
        assertEquals("提问采纳了1个回答（1个提问得到回答）", text(page, R.id.active_adoption_tv));
        assertEquals("回答被采纳1次（共回答1次）", text(page, R.id.passive_adoption_tv));
        assertEquals("1 0 2", text(page, R.id.fans_num_tv) + " " + text(page, R.id.follow_num_tv) + " " + text(page, R.id.hers_question_num_tv));
        assertEquals("TA的提问 关注", text(page, R.id.hers_question_tv) + " " + text(page, R.id.fans_tv));
        View guide = page.findViewById(R.id.guide_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // A touch down at (5, 5) hides the guide, and a fresh page for the same user keeps it
        // hidden, so the dismissal is remembered.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.GONE, open(her).get().findViewById(R.id.guide_layout).getVisibility());
    }

    /**
     * A follow tap leaves the label unchanged until the server accepts, then flips it and adds one
     * follows row. A second tap removes the row, and a guest's tap starts LoginActivity instead.
     */
    @Test
    public void followFlipsOnlyAfterTheServerAcceptsAndAGuestIsSentToLogin() {
        Map<String, Object> her = Users.create("hp-follow", "x", "小兰");
        Map<String, Object> me = loginAs("hp-follower", "我");
        PersonalHomepage page = open(her).get();
        page.findViewById(R.id.linearlayout_bottom2).performClick();
        assertEquals("关注", text(page, R.id.fans_tv));
        waitFor(() -> "取消关注".equals(text(page, R.id.fans_tv)));
        assertEquals(1, Db.findAll("follows", "attention_uid", Users.uid(her)).size());
        page.findViewById(R.id.linearlayout_bottom2).performClick();
        waitFor(() -> "关注".equals(text(page, R.id.fans_tv)));
        assertNull(Db.find("follows", "uid", Users.uid(me)));
        app().setShareValues(AppConstants.IS_GUEST, true);
        page.findViewById(R.id.linearlayout_bottom2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void praiseCountsAtOnceAndIsSavedOnLeaving() {
        Map<String, Object> her = Users.create("hp-praise", "x", "小青");
        loginAs("hp-praiser", "我");
        ActivityController<PersonalHomepage> page = open(her);
        assertEquals("赞", text(page.get(), R.id.zambia_tv));
        // A praise tap shows 1 at once but is stored only when the page pauses.
        page.get().findViewById(R.id.linearlayout_bottom1).performClick();
        assertEquals("1", text(page.get(), R.id.zambia_tv));
        assertEquals(0, Db.findAll("praises", "praise_uid", Users.uid(her)).size());
        page.pause();
        waitFor(() -> Db.findAll("praises", "praise_uid", Users.uid(her)).size() == 1);
        // praised, taken back and praised again before leaving: the praise stays
        page.resume();
        waitFor(() -> "1".equals(text(page.get(), R.id.zambia_tv)));
        // These two taps undo and then redo the praise, so pausing still leaves one row rather
        // than two.
        page.get().findViewById(R.id.linearlayout_bottom1).performClick();
        page.get().findViewById(R.id.linearlayout_bottom1).performClick();
        page.pause();
        // settle drains pending work first, because waitFor cannot prove that nothing was sent.
        settle();
        assertEquals(1, Db.findAll("praises", "praise_uid", Users.uid(her)).size());
        // taken back elsewhere: leaving again without a tap sends nothing
        Db.table("praises").removeAll(Db.findAll("praises", "praise_uid", Users.uid(her)));
        page.resume().pause();
        settle();
        assertEquals(0, Db.findAll("praises", "praise_uid", Users.uid(her)).size());
    }

    /**
     * On one's own page, fans_tv reads as the edit-profile label. Her fans row opens
     * FansAndFollowActivity with type 1 and her follows row opens it with type 2. Each list then
     * holds just the other user's nick.
     */
    @Test
    public void herFansAndFollowsOpenHerLists() {
        Map<String, Object> me = loginAs("hp-lists", "我");
        assertEquals("编辑资料", text(open(me).get(), R.id.fans_tv));
        Map<String, Object> her = Users.create("hp-lists-her", "x", "小紫");
        follow(Users.create("hp-fan2", "x", "粉丝甲"), her);
        follow(her, Users.create("hp-idol", "x", "偶像乙"));
        PersonalHomepage page = open(her).get();
        int[] rows = {R.id.fans_num_layout, R.id.follow_num_layout};
        String[] names = {"粉丝甲", "偶像乙"};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(page).getNextStartedActivity();
            assertEquals(i + 1, intent.getIntExtra("type", 0));
            ListView list = Robolectric.buildActivity(FansAndFollowActivity.class, intent).setup().get().findViewById(R.id.fans_lv);
            waitFor(() -> list.getAdapter().getCount() == 1);
            assertEquals(names[i], list.getAdapter().getItem(0));
        }
    }
}

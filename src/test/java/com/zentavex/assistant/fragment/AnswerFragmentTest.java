/*
 * End-to-end tests of the circle answer list inside MainActivity, all driven against asks stored
 * in the backend. The first test walks grade and subject filters picked from popup grids, paging
 * by pull-up (including a failed page), pull-down refresh, and the reply count that flows back
 * from the ask detail's result. The second shows that a stranger's avatar opens the add-friend
 * profile and, once added, the same avatar opens their timeline. The third makes a real touch tap
 * on a laid-out row.
 */
package com.zentavex.assistant.fragment;

import static com.zentavex.assistant.Records.ask;
import static com.zentavex.assistant.Records.asks;
import static com.zentavex.assistant.Records.circle;
import static com.zentavex.assistant.Records.insert;
import static com.zentavex.assistant.Records.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.AppTestCase;
import com.zentavex.assistant.activity.CircleAskDetailActivity;
import com.zentavex.assistant.activity.CircleFriendDetailAddActivity;
import com.zentavex.assistant.activity.MainActivity;
import com.zentavex.assistant.activity.TimeLinePersonActivity;
import com.zentavex.assistant.manage.LoginManager;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class AnswerFragmentTest extends AppTestCase {

    private static GridView grid(int id) {
        // The grade and subject choices live in the most recent popup window, so the grids are
        // looked up in its content view rather than in the activity.
        return (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void gradeAndSubjectFiltersPagesRefreshAndADetailsAnswerCountComesBack() {
        // The viewer logs in, and a second user authors every ask, so no row belongs to the
        // viewer.
        loginAs("13900002201", "小明");
        int uid = Users.uid(Users.create("13900002202", "secret1", "小红"));
        // Twelve asks share their second argument, and eleven of them share the third. With pages
        // of ten, the grade filter gives 10 rows and then 12 after one pull-up. The subject filter
        // then gives 10 of its 11 rows.
        ask(uid, 3, 3, "英语题");
        for (int i = 1; i <= 11; i++) {
            ask(uid, 3, 2, "数学题" + i);
        }
        MainActivity main = circle();
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.answer_list);
        // Waits for the unfiltered first load, so the filter click below is not racing it.
        waitFor(() -> asks(main).getCount() > 0);
        main.findViewById(R.id.answer_find_group).performClick();
        // Picking grid position 3 reloads from the first page, which is why the count drops back
        // to exactly 10 and the label shows "高中".
        grid(R.id.circle_grade_gridview).performItemClick(null, 3, 3);
        waitFor(() -> asks(main).getCount() == 10);
        assertEquals("高中", ((TextView) main.findViewById(R.id.circle_share_query_grade)).getText());
        // BOTH stays enabled because more rows remain beyond the first page.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        // The listener is read by reflection so refreshes can be triggered directly, without
        // simulating a pull gesture.
        PullToRefreshBase.OnRefreshListener2<?> pull = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        // a failed page is asked for again by the next pull
        String backend = System.getProperty("zentavex.backend.url");
        // Port 1 on the loopback address refuses connections, so this page request fails. The
        // finally block restores the real URL so that later requests and tests reach the backend.
        System.setProperty("zentavex.backend.url", "http://127.0.0.1:1");
        try {
            pull.onPullUpToRefresh(null);
            // settle lets the failed request finish before the URL is switched back.
            settle();
        } finally {
            System.setProperty("zentavex.backend.url", backend);
        }
        // This retry must fetch the same page again; the count of 12 shows nothing was skipped or
        // duplicated.
        pull.onPullUpToRefresh(null);
        waitFor(() -> asks(main).getCount() == 12);
        // Changing the subject resets paging, so the result is the first 10 of the 11 matching
        // asks.
        grid(R.id.circle_subject_gridview).performItemClick(null, 2, 2);
        waitFor(() -> asks(main).getCount() == 10);
        int newest = ask(uid, 3, 2, "数学题12");
        // A pull-down reloads from the top, so the ask created just now must become item 0.
        pull.onPullDownToRefresh(null);
        waitFor(() -> ((CircleAsk) asks(main).getItem(0)).getId() == newest);

        // The answer is inserted directly so that the detail screen finds one answer and reports
        // it back.
        insert("circle_answers", "id", Db.nextId("circle_answers"), "askId", newest, "uid", uid, "content", "答案");
        // Position 1 is the first data row, because the refreshable list carries a header view
        // ahead of it.
        list.getRefreshableView().performItemClick(null, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        // Robolectric does not launch started activities, so the detail is built by hand from the
        // captured intent.
        CircleAskDetailActivity detail = Robolectric.buildActivity(CircleAskDetailActivity.class, open).setup().get();
        waitFor(() -> shadowOf(detail).getResultIntent() != null);
        // Feeding the detail's result back to main is what updates the row's count to "1个回答".
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("1个回答", ((TextView) row(main, newest).findViewById(R.id.circle_item_count)).getText());
    }

    @Test
    public void aStrangersAvatarOpensAddFriendAFriendsTheirTimeline() {
        // The password is set locally and LoginManager logs in as well, so the friend request
        // below has a session with the older API.
        loginAs("13900002203", "小明");
        app().getLoginUser().setPassword("secret1");
        LoginManager.getInstance().login("13900002203", "secret1");
        int uid = Users.uid(Users.create("13900002204", "secret1", "小刚"));
        int id = ask(uid, 1, 1, "小刚的问题");
        MainActivity main = circle();
        waitFor(() -> row(main, id) != null);
        // Tapping the avatar of a user who is not yet a friend opens the add-friend profile.
        row(main, id).findViewById(R.id.circle_item_avatar).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        CircleFriendDetailAddActivity profile = Robolectric.buildActivity(CircleFriendDetailAddActivity.class, add).setup().get();
        // The nick loads asynchronously, so the add button is pressed only after the profile is
        // filled.
        waitFor(() -> "小刚".contentEquals(((TextView) profile.findViewById(R.id.friend_detail_nick)).getText()));
        profile.findViewById(R.id.friend_detail_add).performClick();
        waitFor(() -> profile.findViewById(R.id.friend_detail_add).getVisibility() == View.GONE);
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());

        // A fresh MainActivity reloads the friend state; the same avatar tap should now open the
        // timeline instead.
        MainActivity again = circle();
        waitFor(() -> row(again, id) != null);
        row(again, id).findViewById(R.id.circle_item_avatar).performClick();
        assertEquals(TimeLinePersonActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListFillsTheTabAndATappedRowOpensItsAsk() {
        loginAs("13900002205", "小明");
        int id = ask(Users.uid(Users.create("13900002206", "secret1", "小红")), 1, 2, "看得见的题");
        MainActivity main = circle();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.answer_list)).getRefreshableView();
        waitFor(() -> row(main, id) != null);
        // Idling the main looper runs layout, so the rows have real positions before they are
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Child indexes count only visible views. For example, with one header and a first visible
        // position of 0, child 1 is the first data row.
        View first = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // The row must have a real height and sit fully inside the list, or the tap below could
        // miss it.
        assertTrue(first.getHeight() > 1 && first.getBottom() <= list.getHeight());
        int y = first.getTop() + first.getHeight() / 2;
        // A DOWN and an UP at the same point 10 ms apart form a tap. Idling for a second then runs
        // the click that ListView posts after the tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(CircleAskDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

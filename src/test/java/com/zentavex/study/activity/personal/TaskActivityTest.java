/*
 * Checks TaskActivity's coin order list: it pages in tens with a load-more footer, shows day
 * headers built from each order's time, and shows coin totals per order kind.
 */
package com.zentavex.study.activity.personal;

import static com.zentavex.study.activity.personal.PersonalHomepageTest.map;
import static com.zentavex.study.activity.personal.PersonalHomepageTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

public class TaskActivityTest extends AppTestCase {

    @Test
    public void ordersShowUnderDayHeadersWithLoadMoreAndTotals() {
        Map<String, Object> me = loginAs("task-user", "我");
        // There are fourteen orders. Orders 0 to 11 cycle through handles 3, 4 and 6, four each;
        // orders 12 and 13 use handle 5, and order 13 belongs to another user. Orders 0 to 3 stay
        // at the base time and the rest move 86400 seconds later, giving two distinct dates.
        for (int i = 0; i < 14; i++) {
            int handle = i < 12 ? new int[]{3, 4, 6}[i % 3] : 5;
            Map<String, Object> owner = i < 13 ? me : Users.create("task-other", "x", "别人");
            long time = 1433116800L + (i < 4 ? i : 86400 + i);
            Db.insert("coin_records", map("order", map("uid", Users.uid(owner), "handle_id", handle, "coin", "1.5", "create_time", time)));
        }
        TaskActivity act = Robolectric.setupActivity(TaskActivity.class);
        // The first page brings 10 orders. Selecting the last row and letting 1200 ms pass
        // triggers load more, which brings the list to 12.
        waitFor(() -> act.orderDetails.size() == 10);
        act.listView.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitFor(() -> act.orderDetails.size() == 12);
        // Each of the three totals is four orders of 1.5 coins, 6 in all.
        waitFor(() -> "获得6币".equals(text(act, R.id.task_questions_getcool_tv)));
        assertEquals("获得6币 获得6币", text(act, R.id.task_answer_getcool_tv) + " " + text(act, R.id.task_adopt_getcool_tv));
        assertEquals(View.INVISIBLE, act.findViewById(R.id.loadmore_foot_progressbar).getVisibility());
        assertEquals(2, act.dates.stream().distinct().count());
        // Position 11 falls on the later day, and its header text must be that position's date.
        TextView header = (TextView) act.adapter.getHeaderView(11, null, act.listView);
        assertEquals(act.dates.get(11), header.getText().toString());
        TextView coin = act.adapter.getView(0, null, act.listView).findViewById(R.id.order_coin_tv);
        assertEquals("+1.5", coin.getText().toString());
    }
}

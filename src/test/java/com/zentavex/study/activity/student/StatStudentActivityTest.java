/*
 * Checks the statistics screen's counts, built from asks and answers stored with chosen creation
 * times. store writes a minimal record: a create_time in Unix seconds, a given number of seconds
 * in the past, and the owner's user part. Each pager page is a StatFragment whose stats list stays
 * null until it has loaded, so the test waits on it before reading. As the asserts show, index 6
 * of a page is the latest slot and index 5 the one before it.
 */
package com.zentavex.study.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.Stat;
import com.zentavex.study.widget.LinegraphView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class StatStudentActivityTest extends AppTestCase {

    private static void store(String table, String part, Map<String, Object> me, long secondsAgo) {
        // Milliseconds divided by 1000 give seconds; 86400 seconds back is one day earlier.
        Map<String, Object> item = Map.of("create_time", System.currentTimeMillis() / 1000 - secondsAgo);
        Db.insert(table, Map.of(part, item, "userDetail", Map.of("user", me.get("user"))));
    }

    private static StatFragment fragment(StatStudentActivity activity, int position) {
        return (StatFragment) ((StatPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
    }

    private static List<Stat> page(StatStudentActivity activity, int position) {
        return fragment(activity, position).stats;
    }

    @Test
    public void tabsCountTheStoredAsksAndAnswers() {
        Map<String, Object> me = loginAs("stat1@example.com", "Counter");
        store("asks", "ask", me, 0);
        store("asks", "ask", me, 0);
        // Two asks today land in slot 6 and one from a day earlier in slot 5, for a total of 3.
        store("asks", "ask", me, 86400);
        store("answers", "answer", me, 0);
        StatStudentActivity activity = Robolectric.buildActivity(StatStudentActivity.class).setup().get();
        waitFor(() -> page(activity, 0) != null);
        assertEquals("共3次", activity.messageTv.getText().toString());
        assertEquals(2, page(activity, 0).get(6).getNum());
        assertEquals(1, page(activity, 0).get(5).getNum());
        // Checks that the page actually draws a line graph.
        assertTrue(((ViewGroup) fragment(activity, 0).getView()).getChildAt(0) instanceof LinegraphView);

        // The month tab moves the pager to page 2, which then loads on its own.
        activity.findViewById(R.id.tab_month_stat).performClick();
        waitFor(() -> page(activity, 2) != null);
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.tab_answer_stat).performClick();
        // Switching to answers reloads the data, so the test waits for the total to become 1.
        waitFor(() -> "共1次".equals(activity.messageTv.getText().toString()));
        assertEquals(1, page(activity, 2).get(6).getNum());
    }
}

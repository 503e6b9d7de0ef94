/*
 * Tests the list screen of asks or answers, opened with an "operatorType" extra and optionally
 * "uid" and "stateType". Records are stored with AskDetailActivityTest's helpers, then the screen
 * is built. list() waits until the adapter holds exactly the expected count, because loading is
 * asynchronous. filterSecond opens the title-bar filter and picks its second choice, and the tests
 * check which records remain and what opening one starts.
 */
package com.zentavex.study.activity.student;

import static com.zentavex.study.activity.student.AskDetailActivityTest.storeAnswer;
import static com.zentavex.study.activity.student.AskDetailActivityTest.storeAsk;
import static com.zentavex.study.activity.student.AskDetailActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.AskDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class MyAskAnswerActivityTest extends AppTestCase {

    private static MyAskAnswerActivity start(int operatorType, String uid) {
        // No uid is passed for the user's own lists, only for another user's.
        return start(new Intent().putExtra("operatorType", operatorType).putExtra("uid", uid));
    }

    private static MyAskAnswerActivity start(Intent intent) {
        return Robolectric.buildActivity(MyAskAnswerActivity.class, intent).setup().get();
    }

    private static ListView list(MyAskAnswerActivity activity, int count) {
        ListView list = activity.findViewById(R.id.ask_list);
        // Waiting for the exact count also covers the reload after a filter change, where the old
        // count is still there at first.
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** Opens the filter from the title bar and picks its second choice. */
    private static void filterSecond(MyAskAnswerActivity activity) {
        // rightImage is not exposed to the test, so it is read by reflection.
        ReflectionHelpers.<View>getField(activity, "rightImage").performClick();
        activity.popupView.findViewById(R.id.tbn2).performClick();
    }

    @Test
    public void myAsksFilterToTheNotAdoptedAndOpenOne() {
        Map<String, Object> me = loginAs("13800000851", "我");
        storeAsk(me, "未采纳的", 0);
        // Setting answer_id on the returned record's "ask" part marks that ask as having an
        // adopted answer.
        Users.part(storeAsk(me, "已采纳的", 0), "ask").put("answer_id", 99);
        // Another user's ask must not appear, so the unfiltered list holds 2.
        storeAsk(user("13800000852"), "别人的", 0);
        MyAskAnswerActivity activity = start(1, null);
        list(activity, 2);
        filterSecond(activity);
        ListView list = list(activity, 1);
        assertEquals(activity.getString(R.string.noaccpet), activity.titleBar.getCenterTv().getText().toString());
        // A null view is enough here: the item listener only needs the position.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("未采纳的", ((AskDetail) next.getSerializableExtra(AskDetailActivity.EXTRA_ASK_DETAIL)).getAsk().getTitle());
    }

    @Test
    public void myAnswersFilterToTheAdopted() {
        Map<String, Object> asker = user("13800000861");
        Map<String, Object> me = loginAs("13800000862", "我");
        storeAnswer(storeAsk(asker, "一", 0), me, "甲", null);
        // accept 1 marks this answer as adopted.
        Users.part(storeAnswer(storeAsk(asker, "二", 0), me, "乙", null), "answer").put("accept", 1);
        // An ask with no answer from this user is left out, so the unfiltered list holds 2.
        storeAsk(asker, "三", 0);
        MyAskAnswerActivity activity = start(2, null);
        list(activity, 2);
        filterSecond(activity);
        assertEquals("二", ((AskDetail) list(activity, 1).getAdapter().getItem(0)).getAsk().getTitle());
        // opened on the adopted ones, the filter goes back to all
        activity = start(new Intent().putExtra("operatorType", 2).putExtra("stateType", 2));
        // Opened with stateType 2, the list already shows only the adopted answer.
        assertEquals("二", ((AskDetail) list(activity, 1).getAdapter().getItem(0)).getAsk().getTitle());
        ReflectionHelpers.<View>getField(activity, "rightImage").performClick();
        // tbn1 is the "all" choice, which brings both answers back.
        activity.popupView.findViewById(R.id.tbn1).performClick();
        list(activity, 2);
    }

    @Test
    public void herAsksAreTheOtherUsers() {
        Map<String, Object> her = user("13800000871");
        storeAsk(her, "她的问题", 0);
        storeAsk(loginAs("13800000872", "我"), "我的问题", 0);
        // operatorType 3 with her uid lists her asks, not those of the logged-in user.
        MyAskAnswerActivity activity = start(3, "" + Users.uid(her));
        assertEquals("她的问题", ((AskDetail) list(activity, 1).getAdapter().getItem(0)).getAsk().getTitle());
    }
}

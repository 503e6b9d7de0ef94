package com.zentavex.study.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.personal.PersonalHomepage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class AskDetailActivityTest extends AppTestCase {

    /** Stores an ask of the user, as the ask screen's ASK leaves it; returns its record. */
    static Map<String, Object> storeAsk(Map<String, Object> asker, String title, int coins) {
        Map<String, Object> ask = new HashMap<String, Object>();
        ask.put("id", Db.nextId("asks"));
        ask.put("title", title);
        ask.put("coins", "" + coins);
        ask.put("create_time", System.currentTimeMillis() / 1000);
        ask.put("answer_id", 0);
        Map<String, Object> record = new HashMap<String, Object>();
        record.put("ask", ask);
        record.put("userDetail", asker);
        record.put("kGrade", Map.of("id", 4, "text", "四年级"));
        record.put("kSubject", Map.of("id", 2, "text", "数学"));
        record.put("askPic", Map.of("small_url", "", "url", ""));
        return Db.insert("asks", record);
    }

    /** Stores an answer of the user to the ask, with a recording at audioUrl if not null. */
    static Map<String, Object> storeAnswer(Map<String, Object> ask, Map<String, Object> answerer, String content,
                                          String audioUrl) {
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("id", Db.nextId("answers"));
        answer.put("ask_id", Users.part(ask, "ask").get("id"));
        answer.put("content", content);
        answer.put("create_time", System.currentTimeMillis() / 1000);
        answer.put("reply_ask_id", 0);
        if (audioUrl != null) {
            answer.put("audio", Map.of("url", audioUrl, "seconds", 2));
        }
        Map<String, Object> record = new HashMap<String, Object>();
        record.put("answer", answer);
        record.put("userDetail", answerer);
        return Db.insert("answers", record);
    }

    static AskDetailActivity open(Map<String, Object> ask) {
        Intent intent = new Intent().putExtra(AskDetailActivity.EXTRA_ASK_ID, (Integer) Users.part(ask, "ask").get("id"));
        AskDetailActivity activity = Robolectric.buildActivity(AskDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.askDetail != null && activity.answerDetails.size() > 0);
        return activity;
    }

    static View row(AskDetailActivity activity, int position) {
        return activity.answerAdapter.getView(position, null, activity.listView.getRefreshableView());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAskAndItsAnswersAndPullToRefreshReloads() {
        Map<String, Object> asker = Users.create("13800000801", "secret1", "提问人");
        Map<String, Object> ask = storeAsk(asker, "3+4=?", 0);
        storeAnswer(ask, Users.create("13800000802", "secret1", "回答人"), "7", null);
        loginAs("13800000803", "路人");
        AskDetailActivity activity = open(ask);
        assertEquals("3+4=?", text(activity.headerView, R.id.content));
        assertEquals("7", text(row(activity, 0), R.id.answer_text));
        storeAnswer(ask, Users.create("13800000804", "secret1", "又一人"), "是7", null);
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            activity.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
        waitFor(() -> activity.answerDetails.size() == 2);
        activity.headerView.findViewById(R.id.user_photo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalHomepage.class.getName(), next.getComponent().getClassName());
        assertEquals("" + Users.uid(asker), next.getStringExtra("uid"));
    }
}

/*
 * Tests the delete buttons on circle asks and answers, each confirmed through a dialog before
 * anything is removed. An own ask disappears from the list and from the backend, and other users'
 * rows show no button. Deleting an own adopted answer updates the detail's answer title and the
 * result handed back, and clears the ask's adoptAnswerId.
 */
package com.zentavex.assistant.listener;

import static com.zentavex.assistant.Records.ask;
import static com.zentavex.assistant.Records.insert;
import static com.zentavex.assistant.Records.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentavex.AppTestCase;
import com.zentavex.assistant.Records;
import com.zentavex.assistant.activity.CircleAskDetailActivity;
import com.zentavex.assistant.activity.MainActivity;
import com.zentavex.assistant.manage.LoginManager;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class DeleteOnClickListenerTest extends AppTestCase {

    /** Logs in with the older API's session too; returns the uid. */
    private static int login(String account) {
        loginAs(account, "小明");
        LoginManager.getInstance().login(account, "secret1");
        return app().getLoginUser().getUid();
    }

    /**
     * Checks that the latest dialog shows the expected message resource before pressing its
     * positive button, so the wrong confirmation cannot pass unnoticed.
     */
    private static void confirm(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(dialog.getContext().getString(message), ((TextView) dialog.findViewById(R.id.message)).getText());
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void anOwnAskIsDeletedFromTheListOthersHaveNoDeleteButton() {
        // The other user's ask is created before logging in, since login switches the current
        // user.
        int others = ask(Users.uid(Users.create("13900002302", "secret1", "小红")), 2, 1, "别人的");
        int mine = ask(login("13900002301"), 2, 1, "我的问题");
        MainActivity main = Records.circle();
        waitFor(() -> row(main, mine) != null);
        // Delete is hidden on rows by other authors.
        assertEquals(View.GONE, row(main, others).findViewById(R.id.circle_item_delete).getVisibility());
        row(main, mine).findViewById(R.id.circle_item_delete).performClick();
        confirm(R.string.circle_delete_item2);
        waitFor(() -> row(main, mine) == null);
        // Absence from the backend shows that the delete reached the server, not only the list.
        assertNull(Db.find("circle_asks", "id", mine));
    }

    @Test
    public void deletingAnAdoptedAnswerUpdatesTheRowsCountsResultAndAsk() {
        int me = login("13900002303");
        Map<String, Object> author = Users.create("13900002304", "secret1", "小刚");
        // The final assertion reads this same map, so the test relies on the backend updating the
        // stored ask in place.
        Map<String, Object> ask = Db.find("circle_asks", "id", ask(Users.uid(author), 2, 1, "问题"));
        // Answer 900, by the viewer, is the ask's adopted answer; answer 901 belongs to the ask's
        // author.
        ask.put("adoptAnswerId", insert("circle_answers", "id", 900, "askId", ask.get("id"), "uid", me, "content", "我的").get("id"));
        insert("circle_answers", "id", 901, "askId", ask.get("id"), "uid", Users.uid(author), "content", "他的");
        // A JSON round trip builds the CircleAsk in the shape the client receives, and the user is
        // attached separately from the record's user part.
        CircleAsk circleAsk = JSON.parseObject(JSON.toJSONString(ask), CircleAsk.class);
        circleAsk.setUser(JSON.parseObject(JSON.toJSONString(Users.part(author, "user")), com.zentavex.study.model.User.class));
        CircleAskDetailActivity detail = Robolectric.buildActivity(CircleAskDetailActivity.class,
                new Intent().putExtra("circleAsk", circleAsk)).setup().get();
        ListView answers = (ListView) detail.findViewById(R.id.circle_detail_answers);
        waitFor(() -> answers.getAdapter() != null);
        // Row 1 is the author's answer, which the viewer cannot delete.
        assertEquals(View.GONE, answers.getAdapter().getView(1, null, answers).findViewById(R.id.circle_item_delete).getVisibility());
        answers.getAdapter().getView(0, null, answers).findViewById(R.id.circle_item_delete).performClick();
        confirm(R.string.circle_delete_item1_1);
        // One answer remains, so both the title and the result's reply count drop to 1.
        waitFor(() -> answers.getAdapter().getCount() == 1);
        assertEquals("1个回答", ((TextView) detail.findViewById(R.id.circle_detail_answers_title)).getText());
        assertEquals(1, ((CircleAsk) shadowOf(detail).getResultIntent().getSerializableExtra("data")).getReplyCount());
        // Deleting the adopted answer resets the ask's adoptAnswerId to 0.
        assertEquals(0, ask.get("adoptAnswerId"));
    }
}

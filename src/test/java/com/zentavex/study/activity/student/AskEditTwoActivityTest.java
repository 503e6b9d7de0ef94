/*
 * Checks the invite step that follows a stored ask: candidates are fetched for the ask's city,
 * shown four at a time in the invite grid, and inviting writes one invitation per shown candidate.
 * The test seeds five users in a city of its own, inserts the ask record straight into Db, and
 * hands it over as an AskDetail. A latch holds the candidate endpoint's reply until after an early
 * "change" tap, so that tap runs while no candidates exist yet.
 */
package com.zentavex.study.activity.student;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.zentavex.AppTestCase;
import com.zentavex.backend.AskEndpoints;
import com.zentavex.backend.BackendServer;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.UserDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AskEditTwoActivityTest extends AppTestCase {

    @Test
    public void candidatesComeInPagesOfFourAndAreInvited() {
        String city = "邀请一市";
        Map<String, Object> me = loginAs("inviter1@example.com", "Inviter");
        for (int i = 1; i <= 5; i++) {
            // Five candidates make one full page of four and a second page holding one.
            Users.part(Users.create("invitee" + i + "@example.com", "secret1", "Invitee" + i), "user").put("city", city);
        }
        Map<String, Object> ask = new HashMap<String, Object>();
        // Db.nextId gives the ask an id, so its invitations can be found by ask_id at the end.
        ask.put("id", Db.nextId("asks"));
        ask.put("title", "1+1=?");
        Map<String, Object> record = new HashMap<String, Object>(Map.of("ask", ask, "userDetail", me,
                "kGrade", Map.of("id", 1, "text", "一年级"), "kSubject", Map.of("id", 2, "text", "数学"), "askPic", Map.of()));
        Db.insert("asks", record);
        Intent intent = new Intent(app(), AskEditTwoActivity.class).putExtra("city", city)
                .putExtra("ask", JSON.parseObject(JSON.toJSONString(record), AskDetail.class));
        // "change" tapped before the candidates come does nothing
        CountDownLatch reply = new CountDownLatch(1);
        BackendServer.register(ApiUrls.INVITE_CANDIDATES, request -> {
            // Blocks the reply until countDown; if that never happens it goes on after 5 seconds
            // anyway.
            reply.await(5, TimeUnit.SECONDS);
            return AskEndpoints.inviteCandidates(request);
        });
        AskEditTwoActivity activity = Robolectric.buildActivity(AskEditTwoActivity.class, intent).setup().get();
        try {
            activity.changeTv.performClick();
        } finally {
            reply.countDown();
            BackendServer.register(ApiUrls.INVITE_CANDIDATES, AskEndpoints::inviteCandidates);
        }
        // candidates is set only when the reply has been handled.
        waitFor(() -> activity.candidates != null);
        ListAdapter grid = ((GridView) activity.findViewById(R.id.invite_student)).getAdapter();
        assertEquals(4, grid.getCount());
        activity.changeTv.performClick();
        // The second page holds only the fifth user.
        assertEquals(1, grid.getCount());
        assertEquals("Invitee5", ((UserDetail) grid.getItem(0)).getUser().getNick());
        activity.changeTv.performClick();
        // Paging past the last page wraps back to the first four.
        assertEquals(4, grid.getCount());

        activity.inviteTv.performClick();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.invite_sent), ShadowToast.getTextOfLatestToast());
        int askId = ((AskDetail) activity.getIntent().getSerializableExtra("ask")).getAsk().getId();
        // Four invitations: only the page on screen is invited, not all five users.
        assertEquals(4, Db.findAll("invitations", "ask_id", askId).size());
    }
}

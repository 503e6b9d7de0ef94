/*
 * Tests the invitation screen: a code naming another user's uid credits both users and closes with
 * OK, an empty code is refused, an invalid code shows the server's message, and skip closes with
 * OK.
 */
package com.zentavex.study.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class InvitationActivityTest extends AppTestCase {

    private static InvitationActivity start() {
        return Robolectric.buildActivity(InvitationActivity.class).setup().get();
    }

    private static void submit(InvitationActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.input_invitation_et)).setText(code);
        activity.findViewById(R.id.submit_invitation_tv).performClick();
    }

    @Test
    public void aRightCodeCreditsBothAndCloses() {
        Map<String, Object> inviter = Users.create("13700000301", "secret1", "邀请人");
        Map<String, Object> invitee = loginAs("13700000302", "新人");
        InvitationActivity activity = start();
        // The invitation code is the inviter's uid as text.
        submit(activity, String.valueOf(Users.uid(inviter)));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.invitation_success), ShadowToast.getTextOfLatestToast());
        // Coins are stored as strings, so both records compare with "25".
        assertEquals("25", Users.part(inviter, "coin").get("coins"));
        assertEquals("25", Users.part(invitee, "coin").get("coins"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndAnEmptyOneIsRefused() {
        Map<String, Object> user = loginAs("13700000303", "新人");
        InvitationActivity activity = start();
        // An empty code gets the input prompt as its toast.
        submit(activity, "");
        assertEquals(activity.getString(R.string.input_invitation), ShadowToast.getTextOfLatestToast());
        // The user's own uid is refused by the server, and the activity stays open.
        submit(activity, String.valueOf(Users.uid(user)));
        waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void skipClosesWithOk() {
        loginAs("13700000304", "新人");
        InvitationActivity activity = start();
        activity.findViewById(R.id.skip_invitation_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

/*
 * Tests SignInActivity registration against the backend's user records. It covers a sign-up that
 * logs in and opens the study MainActivity, and every field error shown in one toast with nothing
 * sent. It also covers a taken number refused by the server and the conditions link. Setup matches
 * LoginActivityTest: a visitor and a new UserDBManager singleton for each test.
 */
package com.zentavex.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zentavex.AppTestCase;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class SignInActivityTest extends AppTestCase {

    private SignInActivity screen;

    @Before
    public void startSignIn() {
        app().setUserDetail(AppUtil.createVisitor(app()));
        // A fresh local database for each test (the manager is a process-wide singleton).
        ReflectionHelpers.setStaticField(UserDBManager.class, "mInstance", null);
        screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    /**
     * Fills username, password and the repeated password, then clicks submit; any request finishes
     * later.
     */
    private void submit(String username, String passwd, String again) {
        ((EditText) screen.findViewById(R.id.signin_username)).setText(username);
        ((EditText) screen.findViewById(R.id.signin_passwd)).setText(passwd);
        ((EditText) screen.findViewById(R.id.signin_passwdagain)).setText(again);
        screen.findViewById(R.id.signin_submit).performClick();
    }

    @Test
    public void registerThenLogsInAutomaticallyAndGoesHome() {
        submit("13900001201", "secret1", "secret1");
        // The activity finishes after sign-up, so waiting for isFinishing covers both the
        // registration and the automatic login.
        waitFor(() -> screen.isFinishing());
        Map<String, Object> record = Users.byAccount("13900001201");
        assertTrue(Users.checkPassword(record, "secret1"));
        assertEquals(Users.uid(record), app().getLoginUser().getUid());
        assertEquals(Users.uid(record), UserDBManager.getUserDBManager(app()).getLoginedUserFromDb().getUid());
        assertEquals(screen.getString(R.string.sign_in_succ), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(screen).getNextStartedActivity();
        // Home is the study package's MainActivity, named here as a string, not the assistant
        // MainActivity in this package.
        assertEquals("com.zentavex.study.activity.main.MainActivity", home.getComponent().getClassName());
    }

    @Test
    public void everyFailedCheckIsShownTogetherAndNothingIsSent() {
        // All three checks fail here: a short number, a short password and a repeat that doesn't
        // match. Their messages are joined with newlines in that order.
        submit("139", "123", "1234");
        assertEquals(screen.getString(R.string.username_error) + "\n" + screen.getString(R.string.passwd_error)
                + "\n" + screen.getString(R.string.passwd_error_again), ShadowToast.getTextOfLatestToast());
        submit("13900001202", "secret1", "secret2");
        // With only the repeat wrong, only its message shows.
        assertEquals(screen.getString(R.string.passwd_error_again), ShadowToast.getTextOfLatestToast());
        // After queued work has run, no account exists, which shows that neither submit reached
        // the server.
        settle();
        assertNull(Users.byAccount("13900001202"));
    }

    @Test
    public void aTakenAccountShowsTheServersMessage() {
        Users.create("13900001203", "secret1", "小明");
        submit("13900001203", "secret9", "secret9");
        // A taken number doesn't finish the screen, so the reply is awaited through the toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // The existing account keeps its old password, so the failed sign-up changed nothing.
        assertTrue(Users.checkPassword(Users.byAccount("13900001203"), "secret1"));
        assertTrue(screen.findViewById(R.id.signin_submit).isEnabled());
        assertEquals(0, app().getLoginUser().getUid());
    }

    @Test
    public void termsOpenTheOneConditionsScreen() {
        screen.findViewById(R.id.signin_conditions).performClick();
        Intent terms = shadowOf(screen).getNextStartedActivity();
        assertNotNull(terms);
        assertEquals("com.zentavex.study.activity.login.ConditionsActivity", terms.getComponent().getClassName());
    }
}

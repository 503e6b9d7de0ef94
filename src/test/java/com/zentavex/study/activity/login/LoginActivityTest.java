/*
 * Drives LoginActivity in Robolectric against the test backend, whose accounts are seeded through
 * Users. start builds a set-up activity carrying a "From" extra, login types the account and
 * password and clicks submit, and nextScreen pops the next started intent and names its class.
 * Replies arrive asynchronously, so tests poll with waitFor on a preference, a toast or
 * isFinishing before asserting. Since getNextStartedActivity removes what it returns, each check
 * sees the next screen in order.
 */
package com.zentavex.study.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.tools.util.MD5;
import com.zentavex.AppTestCase;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LoginActivityTest extends AppTestCase {

    /**
     * setup() runs create, start and resume, so the views are ready at once. With From 1 a login
     * passes through the grade choice to MainActivity, while with From 0 an account that already
     * has a grade ends in a result.
     */
    private static LoginActivity start(int from) {
        Intent intent = new Intent().putExtra("From", from);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void login(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.login_username)).setText(account);
        ((EditText) activity.findViewById(R.id.login_passwd)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
    }

    /**
     * Returns null when nothing was started, which is how the second guest tap shows it opened no
     * screen.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The empty account and the two-character password both fail the local checks, and their
     * messages share one toast joined by a newline. The loading dialog never shows, so nothing was
     * sent.
     */
    @Test
    public void emptyAccountAndBadPasswordShowTheMessageAndSendNothing() {
        LoginActivity activity = start(0);
        login(activity, "", "12");
        assertEquals(activity.getString(R.string.login_hint_phone_email) + "\n" + activity.getString(R.string.passwd_error),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
    }

    /**
     * The stored password is the MD5 of the typed one, and the token and uid are the backend
     * record's. IS_LOGIN is awaited first because the reply is stored asynchronously.
     */
    @Test
    public void loginStoresTheUserThenTheGradeChoiceLeadsToMain() {
        Map<String, Object> record = Users.create("13800000101", "secret1", "小明");
        LoginActivity activity = start(1);
        login(activity, "13800000101", "secret1");
        waitFor(() -> app().getShareBooleanValues(AppConstants.IS_LOGIN));
        assertEquals(Users.uid(record), app().getShareIntValues(AppConstants.UID));
        assertEquals("13800000101", app().getShareValues(AppConstants.USERNAME));
        assertEquals(Users.part(record, "token").get("token"), app().getToken().getToken());
        assertEquals(Users.uid(record), app().getLoginUser().getUid());
        assertEquals(MD5.getMD5Code("secret1"), app().getShareValues(AppConstants.PASSWORD));
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseGradeSubjectActivity.class.getName(), choose.getComponent().getClassName());
        // RESULT_OK from the grade choice is what starts MainActivity and finishes the login
        // screen.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * LoginCallback gets a SUCCESS reply whose info is an empty UserDetail, yet both owners still
     * move on. The login screen goes to the grade choice, and the sign-in screen, whose password
     * is set first, goes to the invitation.
     */
    @Test
    public void aReplyWithoutAUserStillEndsTheLoginAndTheRegistration() {
        Response<UserDetail> reply = new Response<UserDetail>();
        reply.result = Response.SUCCESS;
        reply.info = new UserDetail();
        LoginActivity login = start(1);
        new LoginCallback(login).onResponse(reply);
        assertEquals(ChooseGradeSubjectActivity.class.getName(), nextScreen(login));
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.password = "secret1";
        new LoginCallback(signIn).onResponse(reply);
        assertEquals(InvitationActivity.class.getName(), nextScreen(signIn));
    }

    /**
     * The record has grade 2 and one subject with id 3. With From 0 the login finishes with
     * RESULT_OK and stores the grade's whole subject list "1,2,3,4,5,10", not the record's single
     * id.
     */
    @Test
    public void aUserWithGradeAndSubjectReturnsOkWithTheGradesSubjects() {
        Map<String, Object> record = Users.create("13800000102", "secret1", "小红");
        record.put("grade", JSON.parseObject("{\"id\":2}"));
        record.put("subjectArray", JSON.parseArray("[{\"id\":3}]"));
        LoginActivity activity = start(0);
        login(activity, "13800000102", "secret1");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, app().getShareIntValues(AppConstants.GRADE_ID));
        assertEquals("1,2,3,4,5,10", app().getShareValues(AppConstants.SUBJECT_IDS));
        assertEquals(2, app().getShareIntValues(AppConstants.SUBJECT_ID));
    }

    /**
     * The toast shows the server's own text, IS_LOGIN stays false and the screen stays open.
     */
    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Users.create("13800000103", "secret1", "小刚");
        LoginActivity activity = start(0);
        login(activity, "13800000103", "wrong11");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app().getShareBooleanValues(AppConstants.IS_LOGIN));
        assertFalse(activity.isFinishing());
    }

    /**
     * The guest tap fetches a guest detail, sets GUEST_LOGGED_IN but not IS_LOGIN, adopts the
     * guest token and opens the grade choice. Because the flag is kept, a new screen's guest tap
     * just finishes.
     */
    @Test
    public void strollLogsInAsAGuestAndASecondTapJustFinishes() {
        LoginActivity activity = start(0);
        activity.findViewById(R.id.tourist_login).performClick();
        waitFor(() -> app().getUserDetail() != null);
        assertTrue(app().getShareBooleanValues(AppConstants.GUEST_LOGGED_IN));
        assertFalse(app().getShareBooleanValues(AppConstants.IS_LOGIN));
        assertEquals(app().getUserDetail().getToken().getToken(), app().getToken().getToken());
        assertEquals(ChooseGradeSubjectActivity.class.getName(), nextScreen(activity));

        LoginActivity again = start(0);
        again.findViewById(R.id.tourist_login).performClick();
        assertTrue(again.isFinishing());
        assertNull(nextScreen(again));
    }

    /**
     * The QQ button only shows a refusal here, so the auth and user-info listeners are driven
     * directly. The backend then holds an account under the openid with the nickname as its nick,
     * and that uid is logged in.
     */
    @Test
    public void qqRefusalIsShownAndAnAnsweredSignInRegistersTheQqUser() throws Exception {
        LoginActivity activity = start(0);
        activity.findViewById(R.id.qq_login_tv).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("QQ sign-in is not available"));

        new QqAuthListener(activity).onComplete(new JSONObject("{\"openid\":\"QQ-OPENID-1\",\"access_token\":\"t\"}"));
        new QqUserInfoListener(activity).onComplete(
                new JSONObject("{\"nickname\":\"企鹅\",\"figureurl_qq_2\":\"http://q/a.png\",\"gender\":\"男\"}"));
        waitFor(() -> app().getShareBooleanValues(AppConstants.IS_LOGIN));
        Map<String, Object> user = Users.part(Users.byAccount("QQ-OPENID-1"), "user");
        assertEquals("企鹅", user.get("nick"));
        assertEquals(user.get("uid"), app().getLoginUser().getUid());
    }

    @Test
    public void forgotPasswordOpensFindPassword() {
        LoginActivity activity = start(0);
        activity.findViewById(R.id.login_forget_password).performClick();
        assertEquals(FindPasswordActivity.class.getName(), nextScreen(activity));
    }
}

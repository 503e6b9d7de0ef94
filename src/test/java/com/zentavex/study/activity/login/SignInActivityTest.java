/*
 * Drives SignInActivity. type fills a field, requestCode asks for an SMS code and reads it back
 * from the backend's "sms_codes" table, and register fills phone, code and the fixed password
 * "secret1" and taps complete. A code exists only after requestCode, so it always runs first, and
 * the countdown turning visible is the sign the request succeeded. Later checks compare the stored
 * password with the MD5 of "secret1" and wait on IS_LOGIN, because replies arrive asynchronously.
 */
package com.zentavex.study.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tools.util.MD5;
import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SignInActivityTest extends AppTestCase {

    private static SignInActivity start() {
        return Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code for the phone; returns the code the backend "texted". */
    private static String requestCode(SignInActivity activity, String phone) {
        type(activity, R.id.signin_username, phone);
        activity.findViewById(R.id.signin_getcode).performClick();
        waitFor(() -> activity.timeView.getVisibility() == View.VISIBLE);
        return (String) Db.find("sms_codes", "phone", phone).get("code");
    }

    private static void register(SignInActivity activity, String phone, String code) {
        type(activity, R.id.signin_username, phone);
        type(activity, R.id.signin_code, code);
        type(activity, R.id.signin_passwd, "secret1");
        activity.findViewById(R.id.sigin_complete_tv).performClick();
    }

    /**
     * One tap on the agreement turns it off. The three-digit phone and the empty code then fail
     * too, and all three messages come in one newline-joined toast, in field order, before any
     * request.
     */
    @Test
    public void theChecksComeBeforeAnythingIsSent() {
        SignInActivity activity = start();
        activity.findViewById(R.id.signin_agreen_tv).performClick();
        register(activity, "123", "");
        assertEquals(activity.getString(R.string.username_error) + "\n" + activity.getString(R.string.code_error)
                + "\n" + activity.getString(R.string.no_agree), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The countdown starts at 59 with the request button hidden. After 30 seconds it is still
     * running; after 61 seconds in all the button is back, the timer is hidden and the code field
     * is left empty.
     */
    @Test
    public void theCodeCountdownRunsThenTheButtonComesBack() {
        SignInActivity activity = start();
        requestCode(activity, "13900000201");
        assertEquals(View.GONE, activity.getCodeView.getVisibility());
        assertEquals(activity.getString(R.string.signin_countdown, 59), activity.timeView.getText().toString());
        // The inbox has no SMS here: the auto-fill finds nothing.
        activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, activity.getCodeView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, activity.getCodeView.getVisibility());
        assertEquals(View.GONE, activity.timeView.getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.signin_code)).getText().toString());
    }

    /**
     * Registration logs in as the new backend account and opens the invitation. Its RESULT_OK
     * makes the sign-in screen finish with RESULT_OK too.
     */
    @Test
    public void registeringLogsInAndOpensTheInvitation() {
        SignInActivity activity = start();
        register(activity, "13900000202", requestCode(activity, "13900000202"));
        waitFor(() -> app().getShareBooleanValues(AppConstants.IS_LOGIN));
        assertEquals(Users.uid(Users.byAccount("13900000202")), app().getLoginUser().getUid());
        assertEquals(MD5.getMD5Code("secret1"), app().getShareValues(AppConstants.PASSWORD));
        Intent invitation = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitationActivity.class.getName(), invitation.getComponent().getClassName());
        shadowOf(activity).receiveResult(invitation, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * SUBJECT_IDS is cleared after registering, so the "1,2" seen after the From 1 login must come
     * from the login reply. Because grade 1 is kept, the login skips the grade choice and goes
     * straight to MainActivity.
     */
    @Test
    public void theRegisteredGradeAndItsSubjectsAreKeptForTheNextLogin() {
        SignInActivity activity = start();
        register(activity, "13900000206", requestCode(activity, "13900000206"));
        waitFor(() -> app().getShareBooleanValues(AppConstants.IS_LOGIN));
        app().setShareValues(AppConstants.SUBJECT_IDS, "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("From", 1)).setup().get();
        type(login, R.id.login_username, "13900000206");
        type(login, R.id.login_passwd, "secret1");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, app().getShareIntValues(AppConstants.GRADE_ID));
        assertEquals("1,2", app().getShareValues(AppConstants.SUBJECT_IDS));
    }

    @Test
    public void aWrongCodeOrAUsedPhoneShowsTheServersMessage() {
        SignInActivity activity = start();
        String code = requestCode(activity, "13900000203");
        // The wrong code is picked to differ from the issued one: "1111" if the backend issued
        // "0000", else "0000".
        register(activity, "13900000203", code.equals("0000") ? "1111" : "0000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The second try reuses that code on a phone that already has an account, so the toast
        // shows the used-phone message and no screen starts.
        Users.create("13900000204", "secret1", "老用户");
        register(activity, "13900000204", code);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A guest account with no phone is marked in the preferences. Registering then keeps the
     * guest's uid and clears IS_GUEST.
     */
    @Test
    public void aGuestWhoRegistersKeepsTheGuestsAccount() {
        int guestUid = Users.uid(Users.create(null, "guestpw", "游客"));
        app().setShareValues(AppConstants.IS_GUEST, true);
        app().setShareValues(AppConstants.UID, guestUid);
        SignInActivity activity = start();
        register(activity, "13900000205", requestCode(activity, "13900000205"));
        waitFor(() -> app().getShareBooleanValues(AppConstants.IS_LOGIN));
        assertEquals(guestUid, app().getLoginUser().getUid());
        assertEquals(false, app().getShareBooleanValues(AppConstants.IS_GUEST));
    }

    /**
     * The terms link starts ConditionsActivity, and building it from that same intent shows
     * conditions_text.
     */
    @Test
    public void theTermsOpenAndShowTheirText() {
        SignInActivity activity = start();
        activity.findViewById(R.id.signin_conditions).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConditionsActivity.class.getName(), terms.getComponent().getClassName());
        ConditionsActivity conditions = Robolectric.buildActivity(ConditionsActivity.class, terms).setup().get();
        assertEquals(conditions.getString(R.string.conditions_text),
                ((TextView) conditions.findViewById(R.id.conditions_text)).getText().toString());
    }
}

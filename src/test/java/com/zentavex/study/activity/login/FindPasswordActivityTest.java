/*
 * Tests the forgot-password flow end to end. FindPasswordActivity looks up the account and starts
 * SetPasswordActivity with its uid and phone. The SMS code that appears in the gateway must be
 * entered before the new password is saved. Saving logs the user in across the backend, the local
 * user database, shared values and the token, and a built MainActivity then shows the nick.
 */
package com.zentavex.study.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tools.util.MD5;
import com.zentavex.AppTestCase;
import com.zentavex.assistant.activity.SetPasswordActivity;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.sms.SmsGateway;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Forgot password: find the account, an SMS code, the new password, then the login. */
public class FindPasswordActivityTest extends AppTestCase {

    @Before
    public void visitor() {
        app().setUserDetail(AppUtil.createVisitor(app()));
        // A fresh local database for each test (the manager is a process-wide singleton).
        ReflectionHelpers.setStaticField(UserDBManager.class, "mInstance", null);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Waits for the submit button to be re-enabled, which marks the lookup as done, and returns
     * the started intent, or null when nothing was started.
     */
    private Intent findAccount(String phone) {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.findpassword_username, phone);
        find.findViewById(R.id.findpassword_submit).performClick();
        waitFor(() -> find.findViewById(R.id.findpassword_submit).isEnabled());
        return shadowOf(find).getNextStartedActivity();
    }

    @Test
    public void anSmsCodeResetsThePasswordAndLogsIn() {
        Map<String, Object> record = Users.create("13900001301", "secret1", "小明");
        Intent next = findAccount("13900001301");
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Users.uid(record), next.getIntExtra("uid", 0));
        assertEquals("13900001301", next.getStringExtra("phone"));

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        // The code has been sent and the again button is disabled once both conditions hold.
        waitFor(() -> SmsGateway.lastMessageTo("13900001301") != null && !set.findViewById(R.id.setpassword_again).isEnabled());
        // The phone shown is masked, keeping only the first three and last four digits.
        assertEquals("139****1301", ((EditText) set.findViewById(R.id.setpassword_mobile)).getText().toString());
        // The code is the first six-digit run in the message.
        Matcher code = Pattern.compile("\\d{6}").matcher(SmsGateway.lastMessageTo("13900001301"));
        assertTrue(code.find());
        // Types a code guaranteed to differ from the real one (111111 if the real code is 000000)
        // to get the error toast.
        type(set, R.id.setpassword_randcode, code.group().equals("000000") ? "111111" : "000000");
        type(set, R.id.setpassword_newpwd, "newpass1");
        set.findViewById(R.id.setpassword_submit).performClick();
        assertEquals(set.getString(R.string.set_password_err), ShadowToast.getTextOfLatestToast());

        type(set, R.id.setpassword_randcode, code.group());
        set.findViewById(R.id.setpassword_submit).performClick();
        waitFor(set::isFinishing);
        // The backend now accepts only the new password.
        assertTrue(Users.checkPassword(record, "newpass1"));
        assertFalse(Users.checkPassword(record, "secret1"));
        assertEquals(Users.uid(record), app().getLoginUser().getUid());
        // The local database stores the MD5 of the new password, not the plain text.
        assertEquals(MD5.getMD5Code("newpass1"), UserDBManager.getUserDBManager(app()).getLoginedUserFromDb().getPassword());
        Intent home = shadowOf(set).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Users.uid(record), app().getShareIntValues(AppConstants.UID));
        assertTrue(app().getShareBooleanValues(AppConstants.IS_LOGIN));
        assertEquals(Users.part(record, "token").get("token"), app().getToken().getToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // settle lets MainActivity's start-up work finish before switching tabs.
        settle();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", ((TextView) main.findViewById(R.id.me_nick)).getText().toString());
    }

    @Test
    public void anUnknownAccountShowsTheServersMessage() {
        // An unknown account starts nothing, and the toast repeats the server's message.
        assertNull(findAccount("13900001302"));
        assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());
    }
}

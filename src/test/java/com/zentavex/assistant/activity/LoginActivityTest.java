/*
 * Tests LoginActivity against the backend's user records. It covers the field checks made before
 * any request, a rejected password, and the register and find-password links. It also covers a
 * successful login that sets the app's current user, writes the local user table and then uploads
 * a location. Each test starts from a visitor and a new UserDBManager singleton, so no logged-in
 * row carries over.
 */
package com.zentavex.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.tools.util.MD5;
import com.zentavex.AppTestCase;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.User;
import com.zentavex.study.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity screen;

    @Before
    public void startLogin() {
        // The visitor is set before the activity is built. A uid of 0 on the current user then
        // shows that no login took place.
        app().setUserDetail(AppUtil.createVisitor(app()));
        // A fresh local database for each test (the manager is a process-wide singleton).
        ReflectionHelpers.setStaticField(UserDBManager.class, "mInstance", null);
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks submit. Any request finishes later, so callers use waitFor or
     * settle.
     */
    private void submit(String username, String passwd) {
        ((EditText) screen.findViewById(R.id.login_username)).setText(username);
        ((EditText) screen.findViewById(R.id.login_passwd)).setText(passwd);
        screen.findViewById(R.id.login_submit).performClick();
    }

    @Test
    public void loginStoresTheUserMakesItCurrentAndUploadsTheLocation() {
        // Supplies the comma-separated location that the test expects to see uploaded: 31.23 comes
        // back as latitude and 上海市 as province. The property is cleared only at the end of the
        // test.
        System.setProperty("zentavex.location", "31.23,121.47,上海市,上海市浦东新区世纪大道1号,上海市,上海市,浦东新区,世纪大道");
        Map<String, Object> record = Users.create("13900001101", "secret1", "小明");
        submit("13900001101", "secret1");
        // A successful login finishes the activity, so waiting for isFinishing covers the whole
        // request.
        waitFor(() -> screen.isFinishing());
        assertEquals(screen.getString(R.string.login_succ), ShadowToast.getTextOfLatestToast());
        User current = app().getLoginUser();
        assertEquals(Users.uid(record), current.getUid());
        assertEquals("小明", current.getNick());
        User stored = UserDBManager.getUserDBManager(app()).getLoginedUserFromDb();
        assertEquals(Users.uid(record), stored.getUid());
        // The local table keeps the MD5 of the password rather than the plain text, and the phone
        // number as the real name.
        assertEquals(MD5.getMD5Code("secret1"), stored.getPassword());
        assertEquals("13900001101", stored.getRealName());
        Map<String, Object> user = Users.part(record, "user");
        // The location arrives on the server's user record after the login itself, so it is waited
        // for separately.
        waitFor(() -> user.containsKey("latitude"));
        assertEquals("31.23", user.get("latitude"));
        assertEquals("上海市", user.get("province"));
        System.clearProperty("zentavex.location");
    }

    @Test
    public void usernameThenPasswordAreCheckedBeforeAnyCall() {
        // 12345 fails the username check and 123 fails the password check. Each is refused on the
        // spot with its own toast.
        submit("12345", "secret1");
        assertEquals(screen.getString(R.string.username_error), ShadowToast.getTextOfLatestToast());
        submit("13900001102", "123");
        assertEquals(screen.getString(R.string.passwd_error), ShadowToast.getTextOfLatestToast());
        // After queued work has run, the enabled button and uid 0 show that no request logged
        // anyone in.
        settle();
        assertTrue(screen.findViewById(R.id.login_submit).isEnabled());
        assertEquals(0, app().getLoginUser().getUid());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsTheScreen() {
        Users.create("13900001103", "secret1", "小红");
        submit("13900001103", "secret2");
        // Waiting for the button to be enabled again marks the failed reply as handled.
        waitFor(() -> screen.findViewById(R.id.login_submit).isEnabled());
        // The toast text comes from the server's reply, not from a string resource.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, app().getLoginUser().getUid());
    }

    @Test
    public void linksOpenRegisterAndTheOneFindPasswordScreen() {
        screen.findViewById(R.id.login_reg).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.login_forget_password).performClick();
        assertEquals("com.zentavex.study.activity.login.FindPasswordActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Exactly two activities were started, one per click.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

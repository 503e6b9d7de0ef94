/*
 * Tests PersonalCenterDetailActivity's edits for a logged-in user. It covers an avatar taken from
 * the gallery through cropping to upload, and the nick and email dialogs. It also covers a mobile
 * change confirmed by a texted code, the grade choice and logout. Each test calls start with its
 * own account, which reuses PersonalCenterActivityTest's reset and login. The test then checks
 * that the screen, the backend user record and the local user table agree.
 */
package com.zentavex.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.sms.SmsGateway;
import com.zentavex.study.AppConstants;
import com.zentavex.study.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalCenterDetailActivityTest extends AppTestCase {

    /**
     * The confirm button's id in the library dialog layout, used for every dialog under test.
     */
    private static final int OK = com.zalmeto.androidlib.R.id.positiveButton;
    private User user;
    private PersonalCenterDetailActivity screen;

    private void start(String account) {
        // A throwaway PersonalCenterActivityTest runs its before-method, resetting the three
        // database singletons and the visitor, because this class has no before-method of its own.
        new PersonalCenterActivityTest().visitorAndFreshTables();
        user = PersonalCenterActivityTest.assistantLogin(account);
        screen = Robolectric.buildActivity(PersonalCenterDetailActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Dialog open(int id) {
        // Returns the latest dialog, taken to be the one this click showed.
        screen.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static Map<String, Object> server(String account) {
        // Edits are checked against the user part of the backend record for the account.
        return Users.part(Users.byAccount(account), "user");
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedAndUploaded() {
        start("13513001311");
        // Choosing the gallery starts a pick activity, whose result the test feeds back by hand.
        open(R.id.personal_detail_user_pic_change).findViewById(R.id.dialog_gallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/media/5");
        // Returning a content URI makes the screen start the crop action on that same URI.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop result carries the bitmap under data. The upload finishes later, so the test
        // waits for the user's avatar to be set.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> !user.getAvatar().isEmpty());
        // The avatar value must match across the in-memory user, the server record and the local
        // table.
        assertEquals(user.getAvatar(), server("13513001311").get("avatar"));
        assertEquals(user.getAvatar(), UserDBManager.getUserDBManager(app()).getLoginedUserFromDb().getAvatar());
    }

    @Test
    public void nickAndEmailEditsAreSavedAndABadEmailIsRefused() {
        start("13513001312");
        Dialog dialog = open(R.id.personal_detail_username);
        EditText nick = (EditText) dialog.findViewById(R.id.changeusername);
        // An empty nick disables the confirm button.
        nick.setText("");
        assertFalse(dialog.findViewById(OK).isEnabled());
        nick.setText("小华");
        dialog.findViewById(OK).performClick();
        waitFor(() -> "小华".equals(text(R.id.personal_detail_username)));
        assertEquals("小华", server("13513001312").get("nick"));
        assertEquals("小华", UserDBManager.getUserDBManager(app()).getLoginedUserFromDb().getNick());

        dialog = open(R.id.personal_detail_email_change);
        // The email field is found as the first child of the dialog's message layout.
        EditText email = (EditText) ((ViewGroup) dialog.findViewById(com.zalmeto.androidlib.R.id.message_layout)).getChildAt(0);
        // A value without @ is refused with the email_error toast.
        email.setText("xiaohua.example.cn");
        dialog.findViewById(OK).performClick();
        assertEquals(screen.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        email.setText("xiaohua@example.cn");
        dialog.findViewById(OK).performClick();
        waitFor(() -> "xiaohua@example.cn".equals(text(R.id.personal_detail_email_tv)));
        assertEquals("xiaohua@example.cn", server("13513001312").get("email"));
    }

    @Test
    public void aNewMobileNeedsTheCodeTextedToIt() {
        start("13513001313");
        Dialog dialog = open(R.id.personal_detail_phone_tv);
        EditText code = (EditText) dialog.findViewById(R.id.changemobile_randcode);
        View send = dialog.findViewById(R.id.changemobile_again);
        EditText mobile = (EditText) dialog.findViewById(R.id.changemobile_phone);
        mobile.setText("13513001399");
        send.performClick();
        // The send button turning disabled marks that the code request has gone out.
        waitFor(() -> !send.isEnabled());
        // The texted message holds the code as six digits after 是, and the group captures them.
        Matcher sent = Pattern.compile("是(\\d{6})").matcher(SmsGateway.lastMessageTo("13513001399"));
        assertTrue(sent.find());
        // Picks a six-digit code that surely differs from the one sent: 111111 if the sent code
        // was 000000, otherwise 000000. The first confirm must therefore fail.
        code.setText("000000".equals(sent.group(1)) ? "111111" : "000000");
        dialog.findViewById(OK).performClick();
        assertEquals(screen.getString(R.string.set_password_err), ShadowToast.getTextOfLatestToast());
        code.setText(sent.group(1));
        // The right code with a different number keeps the dialog open, so a code only confirms
        // the number it was sent to.
        mobile.setText("13513001398");
        dialog.findViewById(OK).performClick();
        assertTrue(dialog.isShowing());
        mobile.setText("13513001399");
        dialog.findViewById(OK).performClick();
        waitFor(() -> "13513001399".equals(text(R.id.personal_detail_phone_tv)));
        // The backend record is now found under the new mobile.
        assertEquals("13513001399", server("13513001399").get("mobile"));
    }

    @Test
    public void theGradeChoiceIsSavedLocally() {
        start("13513001314");
        ListView grades = (ListView) open(R.id.personal_my_grade).findViewById(com.zalmeto.androidlib.R.id.dialog_listview);
        // The second entry, 初中, stores grade id 2 in shared preferences.
        grades.performItemClick(null, 1, 1);
        assertEquals("初中", text(R.id.personal_grade_text));
        assertEquals(2, app().getShareIntValues(AppConstants.KEY_GRADE_ID));
    }

    @Test
    public void logoutForgetsTheUserAndOpensTheLogin() {
        start("13513001315");
        screen.findViewById(R.id.personal_detail_logout).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries userLogout set to 1.
        assertEquals(1, login.getIntExtra("userLogout", 0));
        assertTrue(screen.isFinishing());
        // Logout removes the logged-in row from the local table and blanks the current user's
        // password.
        assertNull(UserDBManager.getUserDBManager(app()).getLoginedUserFromDb());
        assertEquals("", app().getLoginUser().getPassword());
    }
}

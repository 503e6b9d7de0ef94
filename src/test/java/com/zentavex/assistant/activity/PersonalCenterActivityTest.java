package com.zentavex.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.tools.util.MD5;
import com.zentavex.AppTestCase;
import com.zentavex.assistant.db.DBHelper;
import com.zentavex.assistant.db.UnfinishedDBManager;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.assistant.db.WrongBookDBManager;
import com.zentavex.assistant.manage.LoginManager;
import com.zentavex.assistant.util.MyUtil;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.personal.AboutActivity;
import com.zentavex.study.activity.personal.PictureRecordActivity;
import com.zentavex.study.model.User;
import com.zentavex.study.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * Tests PersonalCenterActivity: the nick and avatar of a logged-in user, and the rows that start
 * other activities, both for a visitor and after login. It also tests the version row and the
 * clear-cache dialog, which empties only the ticked local tables. assistantLogin creates a backend
 * user, logs in through LoginManager and stores the result. PersonalCenterDetailActivityTest
 * reuses both assistantLogin and the before-method. Every test begins with new singletons for the
 * three local database managers and a visitor as the user.
 */
public class PersonalCenterActivityTest extends AppTestCase {

    /** Logs in on the older API (whose session its calls act for) and keeps the user as LoginActivity does. */
    static User assistantLogin(String account) {
        // The account must exist on the backend before LoginManager.login can succeed. The
        // password secret1 is the one the account is created with.
        Users.create(account, "secret1", "小明");
        User user = LoginManager.getInstance().login(account, "secret1").getData();
        // The password is stored as its MD5, the form LoginActivityTest finds in the local table.
        // The user is marked as logged in so that getLoginedUserFromDb returns it.
        user.setPassword(MD5.getMD5Code("secret1"));
        user.setIsLogined(1);
        UserDBManager.getUserDBManager(app()).insertUser(user);
        app().setUser(user);
        return user;
    }

    @Before
    public void visitorAndFreshTables() {
        // Setting each manager's static mInstance to null forces a new instance, and with it a
        // fresh local database, for this test.
        for (Class<?> db : new Class<?>[]{UserDBManager.class, UnfinishedDBManager.class, WrongBookDBManager.class}) {
            ReflectionHelpers.setStaticField(db, "mInstance", null);
        }
        // Every test starts as a visitor; a test that needs a login calls assistantLogin
        // afterwards.
        app().setUserDetail(AppUtil.createVisitor(app()));
    }

    private static ActivityController<PersonalCenterActivity> start() {
        // setup runs create, start and resume, so the views are ready. The controller is returned
        // so a test can pause and resume the activity later.
        return Robolectric.buildActivity(PersonalCenterActivity.class).setup();
    }

    private static String opens(PersonalCenterActivity screen, int row) {
        // Clicks the row and returns the class name of the activity it started. If the click
        // started nothing, getNextStartedActivity returns null and the call throws
        // NullPointerException.
        screen.findViewById(row).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheNickAndLoadsTheAvatarFromTheServer() throws Exception {
        User user = assistantLogin("13513001301");
        File png = File.createTempFile("avatar", ".png");
        // The file holds three arbitrary bytes; the test only uses the avatar value that the
        // upload returns.
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        user.setAvatar(LoginManager.getInstance().updateAvatar(png).getData());
        PersonalCenterActivity screen = start().get();
        assertEquals(screen.getString(R.string.personal_center_username_format, "小明"),
                ((TextView) screen.findViewById(R.id.personal_center_user_name)).getText().toString());
        String url = MyUtil.getUserAvatar(user.getAvatar());
        // The test passes once the image loader's disk cache holds an entry for the avatar URL,
        // which shows the screen asked the loader for it.
        waitFor(() -> DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) != null);
    }

    @Test
    public void rowsOpenTheirScreensAndAVisitorLogsInForFavourites() {
        ActivityController<PersonalCenterActivity> controller = start();
        PersonalCenterActivity screen = controller.get();
        // As a visitor, both favourites rows open the login screen instead of their lists.
        assertEquals(LoginActivity.class.getName(), opens(screen, R.id.personal_center_fav_question));
        assertEquals(LoginActivity.class.getName(), opens(screen, R.id.personal_center_fav_video));
        assistantLogin("13513001302");
        // Pausing and resuming lets the screen pick up the user who logged in after it was
        // created.
        controller.pause().resume();
        // rows and screens are parallel arrays: the row at each index must open the activity at
        // the same index in screens.
        int[] rows = {R.id.personal_center_fav_question, R.id.personal_center_fav_video, R.id.personal_center_clear_error,
                R.id.personal_center_exam, R.id.personal_center_camera_record, R.id.personal_center_feedback,
                R.id.personal_center_app_recommend, R.id.personal_center_about_us, R.id.personal_center_user_layout};
        Class<?>[] screens = {FavQuestionActivity.class, FavVideoActivity.class, WrongAnswerBookActivity.class,
                ExamActivity.class, PictureRecordActivity.class, PersonalFeedbackActivity.class,
                AppRecommendActivity.class, AboutActivity.class, PersonalCenterDetailActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), opens(screen, rows[i]));
        }
    }

    @Test
    public void theVersionRowShowsTheVersionAndThatThereIsNoUpdate() {
        PersonalCenterActivity screen = start().get();
        settle();
        TextView version = (TextView) screen.findViewById(R.id.personal_center_version_update);
        // After settling, the row shows version 1.0 through its format string.
        assertEquals(screen.getString(R.string.personal_center_version_update, "1.0"), version.getText().toString());
        // Clicking the row checks for an update; with none available, the no-update toast appears.
        version.performClick();
        assertEquals(screen.getString(R.string.personal_center_noupdate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheClearsOnlyWhatIsTicked() throws Exception {
        // Puts one row in each of the unfinished and wrong_book tables, so clearing shows up as
        // counts falling to zero.
        ContentValues row = new ContentValues();
        row.put("paper_id", 7);
        UnfinishedDBManager.getInstance(app()).insert(row);
        row = new ContentValues();
        row.put("question_id", 9);
        WrongBookDBManager.getInstance(app()).insert(row);
        // A file in the external cache dir stands for the item left unticked, and it must survive
        // the clearing.
        File cached = new File(app().getExternalCacheDir(), "data.json");
        Files.write(cached.toPath(), new byte[]{1});
        PersonalCenterActivity screen = start().get();
        screen.findViewById(R.id.personal_center_clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(com.zalmeto.androidlib.R.id.positiveButton);
        // With nothing ticked, confirm is disabled; ticking one box enables it.
        assertFalse(confirm.isEnabled());
        ((CheckBox) dialog.findViewById(R.id.clear_cache_unfinished)).setChecked(true);
        assertTrue(confirm.isEnabled());
        ((CheckBox) dialog.findViewById(R.id.clear_cache_wrong_book)).setChecked(true);
        confirm.performClick();
        DBHelper db = new DBHelper(app());
        assertEquals(0, db.query("unfinished", null, null, null, null, null, null).getCount());
        assertEquals(0, db.query("wrong_book", null, null, null, null, null, null).getCount());
        // The cache file was not ticked, so it still exists.
        assertTrue(cached.exists());
        // The toast names each cleared item followed by a space, unfinished first and then wrong
        // book.
        assertEquals(screen.getString(R.string.personal_center_clean_finished, screen.getString(R.string.personal_center_clear_unfinished)
                + " " + screen.getString(R.string.personal_center_clear_wrongbook) + " "), ShadowToast.getTextOfLatestToast());
    }
}

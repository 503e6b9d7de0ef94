/*
 * Tests for the app settings screen cover the grade picker popup, the cache row, the guide, update
 * and about rows, and logout. chooseGrade opens the grade popup, taps one wheel row and closes the
 * popup with the given button, so a test can compare confirming with cancelling or tapping
 * outside. Logout is checked in the backend tables as well as in the local preferences and files.
 */
package com.zentavex.study.activity.personal;

import static com.zentavex.study.activity.personal.PersonalHomepageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.AppTestCase;
import com.zentavex.assistant.activity.IntroduceActivity;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class SettingActivityTest extends AppTestCase {

    /**
     * The wheel's rows sit in the first child of main_wv, and the row for an index is the child at
     * index + 1, so the first child is skipped. button is sure, cancel, or rootlayout for a tap
     * outside.
     */
    private static void chooseGrade(SettingActivity act, int row, int button) {
        act.findViewById(R.id.class_layout).performClick();
        ViewGroup rows = (ViewGroup) ((ViewGroup) act.classView.findViewById(R.id.main_wv)).getChildAt(0);
        rows.getChildAt(row + 1).performClick();
        act.classView.findViewById(button).performClick();
    }

    /**
     * The level starts at 1. Row 1 confirmed with sure sets level 2 and closes the popup. Row 2
     * cancelled and row 0 dismissed through rootlayout both leave it at 2, which the label and the
     * preference must show.
     */
    @Test
    public void theGradeWheelKeepsOnlyAConfirmedGrade() {
        app().setShareValues(AppConstants.GRADE_LEVEL, 1);
        SettingActivity act = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("小学", text(act, R.id.class_tv));
        chooseGrade(act, 1, R.id.sure);
        assertFalse(act.popupWindow.isShowing());
        chooseGrade(act, 2, R.id.cancel);
        chooseGrade(act, 0, R.id.rootlayout);
        assertEquals("初中", text(act, R.id.class_tv));
        assertEquals(2, app().getShareIntValues(AppConstants.GRADE_LEVEL));
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        File cached = new File(app().getCacheDir(), "page.bin");
        // A 2048-byte file makes the cache non-empty, so the measured size is not "0B". After the
        // clear, the label reads "0" and the file is gone.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity act = Robolectric.setupActivity(SettingActivity.class);
        assertNotEquals("0B", text(act, R.id.cache_size));
        act.findViewById(R.id.cache_item).performClick();
        assertEquals("0", text(act, R.id.cache_size));
        assertFalse(cached.exists());
    }

    @Test
    public void guideUpdateAndAboutRows() {
        SettingActivity act = Robolectric.setupActivity(SettingActivity.class);
        // The feedback row is clicked, but its outcome is not checked.
        act.findViewById(R.id.feedback_item).performClick();
        act.findViewById(R.id.guide_item).performClick();
        Intent guide = shadowOf(act).getNextStartedActivity();
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class, guide).setup().get();
        // The guide screen built from the started intent must hold three pages.
        assertEquals(3, ((ViewGroup) intro.findViewById(R.id.definedview)).getChildCount());
        act.findViewById(R.id.update_item).performClick();
        // The update check answers asynchronously, so the test polls for the up-to-date toast.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        act.findViewById(R.id.about_item).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheLocalUser() {
        Map<String, Object> me = loginAs("set-logout", "我");
        SettingActivity act = Robolectric.setupActivity(SettingActivity.class);
        View logout = act.findViewById(R.id.login_out);
        logout.performClick();
        // Logout completes asynchronously. The button hides, and the backend then stores a logout
        // report for the uid.
        waitFor(() -> logout.getVisibility() == View.GONE);
        waitFor(() -> Db.find("logout_reports", "user_id", Users.uid(me)) != null);
        // Afterwards the backend token is gone, the login flag is false, no local user or
        // userdetail file remains, and the screen reports RESULT_OK.
        assertNull(Users.part(me, "token").get("token"));
        assertFalse(app().getShareBooleanValues(AppConstants.IS_LOGGED_IN));
        assertNull(app().getLoginUser());
        assertFalse(app().getFileStreamPath("userdetail").exists());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }
}

/*
 * Robolectric tests of the launch screen, each building StartActivity through create, start and
 * resume and then checking which activity it starts next. What is stored before the build
 * (nothing, a full login, or only a uid) decides the route and the nick that ends up on the
 * application's login user. Channel metadata on the package decides whether an extra image shows.
 */
package com.zentavex.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zentavex.AppTestCase;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTestCase {

    private static StartActivity start() {
        // setup() drives the whole lifecycle, so the routing code has already run or been
        // scheduled when the activity is returned.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * The next activity may be started asynchronously, so this polls; each getNextStartedActivity
     * call removes the intent it returns, which is why the successful poll's value is kept in the
     * one-element array.
     */
    private static Intent nextStarted(StartActivity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstRunOpensTheLoginAsTheAppsStart() {
        StartActivity start = start();
        assertEquals(View.GONE, start.findViewById(R.id.yyb).getVisibility());
        Intent next = nextStarted(start);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 makes a missing "From" extra fail the check instead of passing by
        // accident.
        assertEquals(1, next.getIntExtra("From", 0));
        assertTrue(start.isFinishing());
    }

    @Test
    public void storedLoginOpensMain() {
        loginAs("13900000001", "小红");
        assertEquals(MainActivity.class.getName(), nextStarted(start()).getComponent().getClassName());
        assertEquals("小红", app().getLoginUser().getNick());
    }

    @Test
    public void storedUidWithoutItsDetailOpensMainAsAVisitor() {
        // Only the uid is stored and no user detail is saved, so StartActivity has an id but no
        // profile to restore.
        app().setShareValues(AppConstants.UID, 5);
        assertEquals(MainActivity.class.getName(), nextStarted(start()).getComponent().getClassName());
        assertEquals(app().getString(R.string.visitor_nick), app().getLoginUser().getNick());
    }

    @Test
    public void yingyongbaoChannelShowsItsImage() {
        // The metadata must be written into the shadow package info before start() builds the
        // activity, because the activity reads it while being created.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "yingyongbao_1");
        assertEquals(View.VISIBLE, start().findViewById(R.id.yyb).getVisibility());
    }
}

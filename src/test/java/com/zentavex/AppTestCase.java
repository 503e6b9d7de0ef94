/*
 * Gives Robolectric tests a backend that starts once per test class before any test runs. It adds
 * helpers that put a logged-in user into the application, and helpers that pump the main looper
 * while replies arrive from other threads.
 */
package com.zentavex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zentavex.backend.BackendServer;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.study.AppConstants;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.util.DataStore;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the backend stand-in runs before the application starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    protected static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Creates an account on the backend and stores it in the app as a login leaves it (user
     * detail, token, uid, username and the login flag); returns the account's record.
     */
    protected static Map<String, Object> loginAs(String account, String nick) {
        Map<String, Object> record = Users.create(account, "secret1", nick);
        // Round-trips the map through JSON to get a typed UserDetail with the same fields.
        UserDetail detail = JSON.parseObject(JSON.toJSONString(record), UserDetail.class);
        BaseApplication app = app();
        // Written both to storage and to the application's in-memory fields, so code that reads
        // either one sees the login.
        DataStore.saveData("userdetail", detail, app);
        app.setUserDetail(detail);
        app.setToken(detail.getToken());
        app.setShareValues(AppConstants.UID, detail.getUser().getUid());
        app.setShareValues(AppConstants.USERNAME, account);
        app.setShareValues(AppConstants.IS_LOGIN, true);
        return record;
    }

    /** Runs the main looper until the condition holds (replies arrive from the backend's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            // Runs the queued main-thread tasks before each check, so callbacks posted by backend
            // replies get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives other threads time to post their replies before the next
                // pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached after 400 passes, at least four seconds of sleeping in all.
        fail("condition not reached");
    }

    /** Lets replies that are not expected to change anything arrive. */
    protected static void settle() {
        // A fixed 30 passes, at least 300 ms of sleep, with no condition to check; this helper
        // never fails the test.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

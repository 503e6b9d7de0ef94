/*
 * Tests BaseApplication start-up and persistence. On start it restores the saved user and defaults
 * grade and subject. Only when the stored last-request date differs from today does it fetch the
 * ask list and the VIP config. A token set on one instance is read back by a new instance sharing
 * the same base context.
 */
package com.zentavex.iaskuprimarymath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.study.AppConstants;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.VipConfigDetailAll;
import com.zentavex.study.util.DataStore;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

public class BaseApplicationTest extends AppTestCase {

    @Test
    public void startRestoresTheUserAndFetchesAsksAndConfigOnceADay() {
        BaseApplication app = app();
        // Lets the work from the test's own application start finish, so the restarts below begin
        // from a settled state.
        settle();
        User user = new User();
        user.setUid(42);
        UserDetail detail = new UserDetail();
        detail.setUser(user);
        // A saved detail with uid 42 is what the next onCreate should restore.
        DataStore.saveData("userdetail", detail, app);
        Map<String, Object> ask = new HashMap<String, Object>();
        ask.put("id", 7);
        ask.put("title", "3+4=?");
        Map<String, Object> askDetail = new HashMap<String, Object>();
        askDetail.put("ask", ask);
        Db.insert("asks", askDetail);

        // A second start on the same day fetches nothing.
        app.onCreate();
        settle();
        // The date stored by the first start is today, so no asks are fetched.
        assertTrue(app.getAskAllList().isEmpty());
        assertEquals(42, app.getLoginUser().getUid());
        // With no choice stored, grade defaults to id 1 and subject to id 2.
        assertEquals(1, app.getGrade().getId());
        assertEquals(2, app.getSubject().getId());

        // The next day's start fetches the ask list and the config.
        app.setShareValues(AppConstants.KEY_LAST_REQUEST_DATE, "2000-01-01");
        app.onCreate();
        waitFor(() -> !app.getAskAllList().isEmpty());
        // The inserted ask is checked as the last element, since the list may hold other asks
        // before it.
        assertEquals("3+4=?", app.getAskAllList().get(app.getAskAllList().size() - 1).getAsk().getTitle());
        waitFor(() -> DataStore.readData("vipConfigDetail", app) != null);
        VipConfigDetailAll config = (VipConfigDetailAll) DataStore.readData("vipConfigDetail", app);
        assertEquals(5f, config.getVipConfigDetails().get(0).getVipConfig().getCoins(), 0f);
        // The ask is removed so that later tests do not fetch it.
        Db.table("asks").remove(askDetail);
    }

    @Test
    public void tokenIsKeptAcrossRestarts() {
        Token token = new Token();
        token.setToken("t-123");
        token.setOver_time(1734300000123L);
        token.setRefresh_token("r-456");
        token.setRefresh_time(1734900000456L);
        app().setToken(token);

        // attachBaseContext is protected, so it is called by reflection to give the new instance
        // the same stored preferences. initSetting then reads the token back.
        BaseApplication restarted = new BaseApplication();
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, app().getBaseContext()));
        restarted.initSetting();
        Token read = restarted.getToken();
        assertNotNull(read);
        assertEquals("t-123", read.getToken());
        // Values with millisecond digits show the long times survive storage without truncation.
        assertEquals(1734300000123L, read.getOver_time());
        assertEquals("r-456", read.getRefresh_token());
        assertEquals(1734900000456L, read.getRefresh_time());
    }
}

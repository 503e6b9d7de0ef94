/*
 * Tests of the push message service. deliver() builds a message whose "extra" object is given by
 * the caller, passes it to PushAgent.deliverMessage, and builds MyPushIntentService from the
 * service intent that call started. It then calls onMessage by hand and returns the saved intent
 * of notification 1, or null when nothing was posted. deliverInBackground enables the agent
 * itself; the foreground test sets up MainActivity instead and expects only the show-state
 * broadcast.
 */
package com.zentavex.study.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.zentavex.AppTestCase;
import com.zentavex.assistant.activity.StartActivity;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.activity.student.AskDetailActivity;
import com.zentavex.study.common.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyPushIntentServiceTest extends AppTestCase {

    /** Hands a message to the push SDK stand-in, runs the service it starts, returns the notification's intent. */
    private static Intent deliver(String extra) {
        // The extra text is spliced raw into the JSON, so callers pass key-value pairs whose
        // quotes are already escaped, for example "\"type\":\"0\"".
        String json = "{\"title\":\"新消息\",\"text\":\"内容\",\"after_open\":\"go_activity\",\"extra\":{" + extra + "}}";
        assertTrue(PushAgent.getInstance(app()).deliverMessage(MyPushIntentService.class, json));
        Intent started = shadowOf(app()).getNextStartedService();
        // Only create() is run; onMessage is then called directly with the started intent, so the
        // message is handled synchronously on the test thread.
        MyPushIntentService service = Robolectric.buildService(MyPushIntentService.class, started).create().get();
        service.onMessage(service, started);
        // Every delivery, with or without a notification, is expected to send
        // update.message.show.state as its first broadcast.
        assertEquals("update.message.show.state", shadowOf(app()).getBroadcastIntents().get(0).getAction());
        Notification shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The foreground test relies on this null, which means no notification was posted.
        return shown == null ? null : shadowOf(shown.contentIntent).getSavedIntent();
    }

    private static Intent deliverInBackground(String extra) {
        // No activity is set up on this path, so the agent is enabled here directly before the
        // message arrives.
        PushAgent.getInstance(app()).enable();
        return deliver(extra);
    }

    @Test
    public void systemMessageWithUrlOpensTheWebPage() {
        Intent open = deliverInBackground("\"type\":\"0\",\"url\":\"http://web.example/news\"");
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://web.example/news", open.getStringExtra("url"));
        assertEquals(app().getString(R.string.message_or_accept_share_title), open.getStringExtra("title"));
    }

    @Test
    public void systemMessageWithoutUrlOpensTheStart() {
        // An empty url is treated as no url, so the notification falls back to StartActivity.
        Intent open = deliverInBackground("\"type\":\"0\",\"url\":\"\"");
        assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void askMessageOpensTheAskDetail() {
        // Type "1" is an ask message: askId and coins must be passed on as string extras.
        Intent open = deliverInBackground("\"type\":\"1\",\"askId\":\"12\",\"coins\":\"5\"");
        assertEquals(AskDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("askId"));
        assertEquals("5", open.getStringExtra("coins"));
        // The ask screen opened from a push also needs the ASK_DETAIL_FROM_PUSH flag in shared
        // preferences.
        assertTrue(app().getShareBooleanValues(AppConstants.ASK_DETAIL_FROM_PUSH));
    }

    @Test
    public void inTheForegroundTheMainScreenOnlyHearsOfIt() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Setting up MainActivity leaves the push agent enabled, so the foreground case differs
        // from the background one only in the screen shown.
        assertTrue(PushAgent.getInstance(app()).isEnabled());
        // This is the same kind of ask message as in the background test, but with MainActivity on
        // screen no notification is posted.
        assertNull(deliver("\"type\":\"1\",\"askId\":\"12\""));
    }
}

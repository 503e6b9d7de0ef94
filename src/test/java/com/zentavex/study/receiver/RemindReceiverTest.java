/*
 * Fires RemindReceiver as a broadcast and reads notification id 1 from the shadow
 * NotificationManager. The tests cover the notification's title, text, icon and target, the
 * silence while an activity of the app is on screen, and the alarm that MainActivity schedules
 * when it goes to the background. shown() idles the main looper first, because a broadcast is only
 * delivered when the looper runs.
 */
package com.zentavex.study.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zentavex.AppTestCase;
import com.zentavex.assistant.activity.StartActivity;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.activity.personal.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

public class RemindReceiverTest extends AppTestCase {

    /** Fires the reminder as its alarm does; returns the notification shown, if any. */
    private static Notification remind() {
        app().sendBroadcast(new Intent(app(), RemindReceiver.class));
        return shown();
    }

    private static Notification shown() {
        // sendBroadcast only queues the delivery, so the main looper has to run before the
        // receiver has posted anything.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow returns null when no notification was posted under id 1, which is how the
        // tests see that nothing was shown.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void reminderOpensTheStart() {
        Notification shown = remind();
        assertEquals(app().getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        String text = shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text may be any entry of clock_info, so the test accepts every entry instead of one
        // fixed string.
        assertTrue(Arrays.asList(app().getResources().getStringArray(R.array.clock_info)).contains(text));
        assertEquals(R.drawable.ic_launcher, shown.getSmallIcon().getResId());
        assertEquals(StartActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void nothingWhileTheAppIsOnTop() {
        // setup() leaves AboutActivity resumed, so the app counts as on top when the reminder
        // fires.
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertNull(remind());
    }

    @Test
    public void theStartArmsTheReminderADayAheadAndItShowsInTheBackground() {
        long now = System.currentTimeMillis();
        // Pausing and stopping MainActivity puts the app in the background, so the alarm that is
        // fired next is expected to show.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The delta allows one minute between reading now and scheduling: with now = T, any
        // trigger from T + 86,340,000 to T + 86,460,000 ms passes.
        assertEquals(now + AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs(), 60000);
        alarms.fireAlarm(alarm);
        assertNotNull(shown());
        // After the one alarm has fired, the test expects no further alarm to be pending.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}

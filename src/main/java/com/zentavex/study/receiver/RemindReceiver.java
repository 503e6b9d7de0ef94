/*
 * Handles a reminder alarm broadcast. It first cancels the matching pending alarm. Unless
 * SubjectHelper.isTopActivity returns true, it then posts a notification with a random line from
 * the clock_info string array, which opens StartActivity when tapped.
 */
package com.zentavex.study.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.assistant.activity.StartActivity;
import com.zentavex.study.util.SubjectHelper;

import java.util.Random;

public class RemindReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent receivedIntent) {
		//取消广播
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	// The request code is the receiver's current result code, and the intent is a plain
    	// RemindReceiver intent, so only a pending broadcast built the same way is cancelled.
    	am.cancel(PendingIntent.getBroadcast(context, getResultCode(), new Intent(context,RemindReceiver.class), 0));
		// When this returns true the method stops after the cancel, and nothing is shown.
		if(SubjectHelper.isTopActivity(context)){
			return;
		}
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context,StartActivity.class);
		if (intent != null) {
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			String[] info=context.getResources().getStringArray(R.array.clock_info);
			// Picks one entry uniformly at random; a three-entry array yields index 0, 1 or 2,
			// while an empty array makes nextInt throw.
			String clockInfo=info[new Random().nextInt(info.length)];
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentTitle(context.getString(com.zentavex.pay.R.string.app_name))
					.setContentText(clockInfo)
					.setWhen(System.currentTimeMillis())  
	                .setDefaults(Notification.DEFAULT_VIBRATE)  
	                .setContentIntent(contentIntent)  
	                .setSmallIcon(com.zentavex.pay.R.drawable.ic_launcher);
			Notification notification = builder.build();
			// Plain assignment replaces whatever flags build() set with auto-cancel alone, so
			// tapping clears the notification.
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// Fixed id 1 makes each reminder replace the previous one; MyPushIntentService posts
			// under the same id.
			manager.notify(1, notification);
		}
	}

}

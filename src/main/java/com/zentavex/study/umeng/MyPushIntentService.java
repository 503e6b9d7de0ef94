/*
 * Handles push messages through the Umeng base intent service. The JSON "body" extra becomes a
 * UMessage, its click is tracked, and a state broadcast is sent. If the app is not on top and the
 * message asks for go_activity, a notification is built. The extra "type" picks the tap target:
 * "0" opens a web page or the start screen, "1" opens the ask detail screen. onMessage stores the
 * context and message in fields that showNotification and buildContentIntent read, so those two
 * work only after onMessage has set them.
 */
package com.zentavex.study.umeng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.pay.R;
import com.zentavex.study.AppConstants;
import com.zentavex.assistant.activity.StartActivity;
import com.zentavex.study.activity.student.AskDetailActivity;
import com.zentavex.study.common.activity.WebActivity;
import com.zentavex.study.util.SubjectHelper;
import com.tools.util.LogUtil;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * 友盟push消息处理
 */
public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = MyPushIntentService.class.getName();
	/**
	 * Replaced at the start of each onMessage; buildContentIntent creates its activity intents
	 * against it.
	 */
	private Context context;


	@Override
	protected void onMessage(Context context, Intent intent) {

		super.onMessage(context, intent);

		this.context=context;
		// Any failure is only logged and the message dropped. That includes a body that is not
		// JSON, or a null type.
		try {
			String message = intent.getStringExtra("body");
		
			LogUtil.d("yangsl", "--MyPushIntentService  message----"+message);
			UMessage msg = new UMessage(new JSONObject(message));
			this.message = msg;
			//点击消息统计

			UTrack.getInstance(context).trackMsgClick(msg);

            LogUtil.d("yangsl", "after_open = " + msg.after_open);
            LogUtil.d("yangsl", "Action = " + msg.activity);
            LogUtil.d("yangsl", "Extra = " + msg.extra);
			LogUtil.d("yangsl","Url = "+(msg.extra == null ? null : msg.extra.get("url")));

			LogUtil.d("yangsl","isTopActivity = "+SubjectHelper.isTopActivity(this.context));
			// Sent for every message that parses, whether or not a notification follows.
			this.broadcastMessageShowState();

			//判断应用处于前台还是后台运行，只有后台时才显示通知
			if(!SubjectHelper.isTopActivity(this.context)){
				String moveStatus=msg.after_open;
				// Only an after_open of exactly go_activity with a non-null extra map leads to a
				// notification; other open actions end here.
				if(moveStatus!=null&&moveStatus.equals("go_activity")){
					Map<String,String> extra=msg.extra;
					if(extra!=null){
						showNotification(extra.get("type"));
					}
				}
			}
		} catch (Exception e) {
			LogUtil.d("yangsl","--MyPushIntentService  Exception----"+e.getMessage());
		}




	}
	/**
	 * Latest parsed push, kept so that showNotification can read text, ticker and title and
	 * buildContentIntent can read the extras.
	 */
	private UMessage message;
	private void showNotification(String type){
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentText(message.text).setTicker(message.ticker).setContentTitle(message.title)
				.setWhen(System.currentTimeMillis())
				.setDefaults(Notification.DEFAULT_VIBRATE)
				.setContentIntent(buildContentIntent(type))
				.setSmallIcon(R.drawable.ic_launcher);
		Notification notification = builder.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// Id 1 is shared with RemindReceiver, so a push notification and a reminder replace each
		// other.
		manager.notify(1, notification);
	}
	//构建通知跳转的Intent
	private PendingIntent buildContentIntent(String type){
		Intent mIntent = null;
		// For type "0", a non-empty url extra opens WebActivity with share title and content
		// strings; a missing or empty url falls back to StartActivity.
		if(type.equals("0")){//系统消息
			String retUrl=message.extra.get("url");
			if(retUrl!=null&&!retUrl.equals("")){
				mIntent = new Intent(context, WebActivity.class);
				mIntent.putExtra("url", message.extra.get("url"));
				mIntent.putExtra("title", this.getString(com.zentavex.iaskuprimarymath.R.string.message_or_accept_share_title));
				mIntent.putExtra("content", this.getString(com.zentavex.iaskuprimarymath.R.string.message_or_accept_share_content));
			}else{
				mIntent = new Intent(context, StartActivity.class);
			}

		}else if(type.equals("1")){//问答消息

			((BaseApplication) this.context.getApplicationContext())
					.setShareValues(AppConstants.ASK_DETAIL_FROM_PUSH, true);
			// For type "1", the application has just stored the ASK_DETAIL_FROM_PUSH flag; askId
			// and coins are passed on from the extras as strings.
			mIntent = new Intent(context, AskDetailActivity.class);
			mIntent.putExtra("askId", message.extra.get("askId"));
			mIntent.putExtra("coins", message.extra.get("coins"));
		}
		
		// Any other type leaves the intent null, so the notification has no tap action. Request
		// code 0 with FLAG_UPDATE_CURRENT reuses the PendingIntent for the same target activity,
		// and its extras are overwritten by the newest push.
		return  mIntent != null ? PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : null;
	}
	
	private void broadcastMessageShowState(){
		// Implicit broadcast with no extras, sent under the action update.message.show.state.
		Intent intent = new Intent("update.message.show.state");
 		this.sendBroadcast(intent);
	}
	
}

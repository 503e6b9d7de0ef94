/*
 * Routes a tap on a user entry to a screen chosen from the logged-in user and the friend flag. It
 * opens the enter screen when the login user's password is flagged by ZentavexUtil.isNull, the
 * timeline for oneself, the add-friend detail for a non-friend, or the timeline for a friend.
 * setUser must be called before a click, since onClick reads mUser's uid.
 */
package com.zentavex.assistant.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.activity.CircleFriendDetailAddActivity;
import com.zentavex.assistant.activity.TimeLinePersonActivity;
import com.zentavex.assistant.util.ZentavexUtil;
import com.tools.util.LogUtil;
import com.zentavex.assistant.util.MyUtil;
import com.zentavex.study.model.User;

public class FriendAddListener implements View.OnClickListener {
	private Context ctx;
	private User mUser;
	/**
	 * 0 opens the add screen and 1 the timeline; any other value makes a click on another user do
	 * nothing.
	 */
	private int isFriend;
	
	public FriendAddListener(Context context){
		this.ctx=context;
	}

	public void setUser(User user) {
		this.mUser = user;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	@Override
	public void onClick(View v) {
		User user = BaseApplication.getApplication().getLoginUser();
		// A current user whose password ZentavexUtil.isNull flags is sent to the enter screen
		// instead.
		if (ZentavexUtil.isNull(user.getPassword())) {
			MyUtil.gotoEnterActivity(ctx);
		} else {
			if (mUser.getUid() == user.getUid()) {
				openTimeLine();
			} else {
				LogUtil.d("isFriend->"+isFriend);
				switch (isFriend) {
				case 0:
					this.openFriendAdd();
					break;
				case 1:
					this.openTimeLine();
					break;
				}

			}
		}
	}
	
	private void openFriendAdd(){
		Intent intent=new Intent();
		intent.setClass(ctx, CircleFriendDetailAddActivity.class);
		intent.putExtra("userId", mUser.getUid());
		ctx.startActivity(intent);
	}
	
	private void openTimeLine(){
		Intent intent=new Intent();
		intent.setClass(ctx, TimeLinePersonActivity.class);
		intent.putExtra("user", mUser);
		ctx.startActivity(intent);
	}

}

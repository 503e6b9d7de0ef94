/*
 * Opens PersonalHomepage for the user whose photo was tapped, with the uid passed as a string
 * extra named "uid". The UserDetail is captured when the listener is built, so each photo needs
 * its own listener.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.view.View;

import com.zentavex.study.activity.personal.PersonalHomepage;
import com.zentavex.study.model.UserDetail;

/** Opens the homepage of the user whose photo was tapped. */
public class UserPhotoClickListener implements View.OnClickListener {

    private final AskDetailActivity activity;
    private final UserDetail userDetail;

    public UserPhotoClickListener(AskDetailActivity activity, UserDetail userDetail) {
        this.activity = activity;
        this.userDetail = userDetail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonalHomepage.class);
        intent.putExtra("uid", "" + userDetail.getUser().getUid());
        activity.startActivity(intent);
    }
}

/*
 * Shows the shared title-only layout with the invitation title. It loads nothing and returns no
 * result.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;

/** Invite friends. */
public class InvitationFriendsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_title_layout);
        initTitleBar(R.string.invitation_friends_title);
    }
}

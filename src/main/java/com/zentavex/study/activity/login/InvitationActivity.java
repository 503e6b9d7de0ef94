/*
 * Lets a signed-in user enter an invitation code or skip that step. onCreate inflates the layout,
 * wires the skip and submit clicks through initViews, and builds a loading dialog that cannot be
 * dismissed by the user. Submitting posts the user id and code through HttpClient with an
 * InvitationCallback. Skipping and the back key both report RESULT_OK to the caller and finish.
 */
package com.zentavex.study.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;
import com.tools.widget.ILoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {

    /** 顶部自定义标签 */
    private TitleBarView titleBar;

    /** 输入邀请码框 */
    private EditText invitationEdit;

    /** 跳过TextView */
    private TextView skipView;

    /** 提交 TextView */
    private TextView submitView;

    /**
     * Holds the text read from the edit box on the latest submit tap, replaced on every tap.
     */
    private String invitationCode;

    /**
     * Built once in onCreate with back-press and outside-touch dismissal both turned off, so it
     * stays up until code closes it.
     */
    Dialog submitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_invitation_layout);
        initViews();

        submitDialog = new ILoadingDialog.Builder(this).setMessage(R.string.operator_loading).create();
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.setCancelable(false);
    }

    private void initViews() {
        titleBar = UIUtil.find(this, R.id.titlebar);
        titleBar.setCenterText(R.string.input_invitation);
        // With the left image disabled, the only ways out are skip, submit, or back, which also
        // skips.
        titleBar.disableLeftImageView();

        invitationEdit = UIUtil.find(this, R.id.input_invitation_et);
        skipView = UIUtil.find(this, R.id.skip_invitation_tv);
        submitView = UIUtil.find(this, R.id.submit_invitation_tv);
        invitationEdit.setHintTextColor(getResources().getColor(R.color.line));
        skipView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.skip_invitation_tv:
            skipInvitation();
            break;
        case R.id.submit_invitation_tv:
            invitationCode = invitationEdit.getText().toString();
            // An empty field sends nothing and shows the input hint as a toast instead.
            if (invitationCode.length() > 0) {
                submitInvitation(invitationCode);
            } else {
                showToast(getResources().getString(R.string.input_invitation));
            }
            break;
        }
    }

    /**
     * 提交邀请码
     */
    private void submitInvitation(String invitationCode) {
        Map<String, String> param = new HashMap<String, String>();
        // The uid is turned into a string by appending ""; getLoginUser() is dereferenced, so a
        // logged-in user must exist.
        param.put(ParamKeys.UID, app.getLoginUser().getUid() + "");
        param.put(ParamKeys.INVITATION_CODE, invitationCode);
        // The callback and type token both receive this activity, and the response is parsed into
        // the token's type.
        HttpClient.sendRequest(this, ApiUrls.SUBMIT_INVITATION, new InvitationCallback(this),
                new InvitationTypeToken(this).getType(), param);
    }

    /**
     * Package-visible and final, so other classes in this package can end the flow the same way.
     */
    final void skipInvitation() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only back is consumed; other keys return false without calling super.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipInvitation();
            consumed = true;
        }
        return consumed;
    }

}

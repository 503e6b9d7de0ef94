/*
 * Lets the user change the password. The old password is typed once and the new one twice. Save
 * checks locally that neither field is empty and that both new entries match, then sends both
 * passwords to ALTER_PASSWORD. On success the MD5 of the new password replaces the stored
 * AppConstants.PASSWORD value and the screen closes. Any server refusal is toasted and the screen
 * stays open.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.tools.util.MD5;
import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the password: the old one, and the new one typed twice.
 */
public class AlterPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldEdit, newEdit, confirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_password_layout);
        initTitleBar(R.string.alter_password_title);
        oldEdit = UIUtil.find(this, R.id.old_pwd_et);
        newEdit = UIUtil.find(this, R.id.new_pwd_et);
        confirmEdit = UIUtil.find(this, R.id.confirm_pwd_et);
        UIUtil.find(this, R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The variable is final so the anonymous listener can still read it when the reply arrives
        // and hash it.
        final String password = newEdit.getText().toString();
        // Neither field is trimmed, so a password of only spaces passes this check.
        if (oldEdit.length() == 0 || password.length() == 0) {
            showToast(getString(R.string.password_empty));
            return;
        }
        // Matching is exact, so "abc " and "abc" count as a mismatch and nothing is sent.
        if (!password.equals(confirmEdit.getText().toString())) {
            showToast(getString(R.string.password_mismatch));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Both passwords go into the request just as typed; only the locally stored copy is
        // hashed.
        params.put(ParamKeys.PASSWORD, oldEdit.getText().toString());
        params.put(ParamKeys.NEW_PASSWORD, password);
        HttpClient.sendRequest(this, ApiUrls.ALTER_PASSWORD, new Listener<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                if (response.result == Response.SUCCESS) {
                    // The stored value is updated only after the server confirms the change, so a
                    // refused change leaves the old hash in place.
                    app.setShareValues(AppConstants.PASSWORD, MD5.getMD5Code(password));
                    showToast(getString(R.string.password_changed));
                    finish();
                } else {
                    showToast(response.message);
                }
            }
        }, new TypeReference<Response<Object>>() {
        }.getType(), params);
    }
}

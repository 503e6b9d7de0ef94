/*
 * Lets the user change the nickname. The field starts with the text passed in the extra
 * "oldNickname". Saving checks the trimmed text and sends it as ParamKeys.NICK to ALTER_NICKNAME,
 * and the reply is parsed as Response<User>. On success the app's logged-in user takes the
 * nickname the server sent back, and the screen finishes with RESULT_OK. On failure the server's
 * message is toasted and the screen stays open for another try.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the nickname (shown from the extra "oldNickname"); once the server takes it the user is
 * updated and the new nickname returned as the extra "nickname".
 */
public class AlterNicknameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nicknameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_nickname_layout);
        initTitleBar(R.string.alter_nickname_title);
        nicknameEdit = UIUtil.find(this, R.id.nickname_et);
        // A missing extra gives null, which leaves the field empty.
        nicknameEdit.setText(getIntent().getStringExtra("oldNickname"));
        UIUtil.find(this, R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming first means an entry of only spaces counts as empty and never reaches the
        // server.
        String nick = nicknameEdit.getText().toString().trim();
        if (nick.length() == 0) {
            showToast(getString(R.string.nickname_empty));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.NICK, nick);
        HttpClient.sendRequest(this, ApiUrls.ALTER_NICKNAME, new Listener<Response<User>>() {
            @Override
            public void onResponse(Response<User> response) {
                // The stored nickname is the one from the server's reply, not the typed text, so
                // the app keeps whatever form the server accepted.
                if (response.result == Response.SUCCESS) {
                    User user = app.getLoginUser();
                    user.setNick(response.info.getNick());
                    // The user is written back through app.setUser so that later reads of
                    // getLoginUser see the new nickname.
                    app.setUser(user);
                    // The caller reads the extra "nickname" only with RESULT_OK; every other exit
                    // leaves the result unset.
                    setResult(RESULT_OK, new Intent().putExtra("nickname", user.getNick()));
                    finish();
                } else {
                    showToast(response.message);
                }
            }
        }, new TypeReference<Response<User>>() {
        }.getType(), params);
    }
}

/*
 * Fills a plain list of nicknames with the fans or follows of a user. The extra "type" chooses
 * both the title and the ParamKeys.TYPE sent to ATTENTION_LIST, and the extra "uid" becomes
 * ParamKeys.UID. The adapter is created empty and bound before the request, and the reply listener
 * fills it. On failure a toast appears and the list stays empty.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the fans (extra "type" 1) or the follows (type 2) of the user of extra "uid" (the logged-in
 * user without one) by nickname.
 */
public class FansAndFollowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_follow_layout);
        // Without the extra the type is 1, so fans are listed. Any value other than 1 shows the
        // follow title, but that value is still sent unchanged.
        int type = getIntent().getIntExtra("type", 1);
        initTitleBar(type == 1 ? R.string.hp_fans : R.string.follow);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) UIUtil.find(this, R.id.fans_lv)).setAdapter(adapter);
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns the int into its decimal text, for example 2 becomes "2".
        params.put(ParamKeys.TYPE, type + "");
        // Without a "uid" extra the value put here is null.
        params.put(ParamKeys.UID, getIntent().getStringExtra("uid"));
        HttpClient.sendRequest(this, ApiUrls.ATTENTION_LIST, new Listener<Response<ArrayList<UserDetail>>>() {
            @Override
            public void onResponse(Response<ArrayList<UserDetail>> response) {
                if (response.result != Response.SUCCESS) {
                    showToast(response.message);
                    return;
                }
                // ArrayAdapter.add appends each nickname and refreshes the list. Nothing is
                // cleared first, so every successful reply adds to what is already shown.
                for (UserDetail user : response.info) {
                    adapter.add(user.getUser().getNick());
                }
            }
        }, new TypeReference<Response<ArrayList<UserDetail>>>() {
        }.getType(), params);
    }
}

package com.zentavex.study.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's fans (extra "type" 1) or the users the user follows (type 2): avatar and
 * nickname of each.
 */
public class FansAndFollowActivity extends BaseActivity {

    private final ArrayList<UserDetail> users = new ArrayList<UserDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_follow_layout);
        int type = getIntent().getIntExtra("type", 1);
        initTitleBar(type == 1 ? R.string.hp_fans : R.string.follow);
        final ListView listView = UIUtil.find(this, R.id.fans_lv);
        final UserAdapter adapter = new UserAdapter();
        listView.setAdapter(adapter);
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.TYPE, type + "");
        HttpClient.sendRequest(this, ApiUrls.ATTENTION_LIST, new Listener<Response<ArrayList<UserDetail>>>() {
            @Override
            public void onResponse(Response<ArrayList<UserDetail>> response) {
                if (response.result == Response.SUCCESS) {
                    users.addAll(response.info);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(response.message);
                }
                listView.setEmptyView(UIUtil.find(FansAndFollowActivity.this, R.id.fans_empty_tv));
            }
        }, new TypeReference<Response<ArrayList<UserDetail>>>() {
        }.getType(), params);
    }

    private class UserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fans_item, parent, false);
            }
            UserDetail user = users.get(position);
            ((TextView) UIUtil.find(convertView, R.id.fans_nick_tv)).setText(user.getUser().getNick());
            ImageLoaderManager.getInstance(FansAndFollowActivity.this).getImageLoader()
                    .displayImage(user.getUser().getAvatar(), (ImageView) UIUtil.find(convertView, R.id.fans_avatar_iv));
            return convertView;
        }
    }
}

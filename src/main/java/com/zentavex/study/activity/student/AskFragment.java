/*
 * The list loads once when the view is created, and again on every return from AskDetailActivity.
 * Each load replaces the whole list. listType comes from the subclass constructor, and setAccept
 * must be called before onCreateView to affect the first load.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The asks of the user, or (app.isHers()) of the user whose homepage opened the screen (its "uid"
 * extra), filtered by accept: 0 all, 1 adopted, 2 not adopted. A tap opens the ask; coming back
 * reloads the list.
 */
public class AskFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** USER_ASK_LIST's type: 1 the user's asks, 2 the asks the user answered. */
    int listType = 1;
    /**
     * The filter sent as ACCEPT; it defaults to 0, which means all.
     */
    private int accept;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    final List<AskDetail> askDetails = new ArrayList<AskDetail>();
    private ArrayAdapter<AskDetail> adapter;

    public void setAccept(int accept) {
        this.accept = accept;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.ask_list_fragment, container, false);
        adapter = new AskListAdapter(getActivity(), askDetails);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The first request goes out with whatever accept holds at this point.
        taskListAsk(accept);
        return listView;
    }

    public void taskListAsk(int accept) {
        BaseApplication app = BaseApplication.getApplication();
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.TYPE, "" + listType);
        params.put(ParamKeys.ACCEPT, "" + accept);
        // When isHers() is false, the uid is the login user's uid turned into a string.
        params.put(ParamKeys.UID, app.isHers() ? getActivity().getIntent().getStringExtra("uid")
                : "" + app.getLoginUser().getUid());
        HttpClient.sendRequest(getActivity(), ApiUrls.USER_ASK_LIST, new Listener<Response<List<AskDetail>>>() {
            @Override
            public void onResponse(Response<List<AskDetail>> response) {
                // On failure the old rows stay, and the host, which must be a BaseActivity, shows
                // the message.
                if (response.result != Response.SUCCESS) {
                    ((BaseActivity) getActivity()).showToast(response.message);
                    return;
                }
                // Clearing before addAll makes each load replace the list, so reloads never
                // duplicate rows.
                askDetails.clear();
                askDetails.addAll(response.info);
                adapter.notifyDataSetChanged();
            }
        }, new TypeReference<Response<List<AskDetail>>>() {
        }.getType(), params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), AskDetailActivity.class);
        // The tapped AskDetail itself travels to AskDetailActivity as EXTRA_ASK_DETAIL.
        intent.putExtra(AskDetailActivity.EXTRA_ASK_DETAIL, askDetails.get(position));
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored: any return from the opened ask reloads with the
        // current accept.
        taskListAsk(accept);
    }
}

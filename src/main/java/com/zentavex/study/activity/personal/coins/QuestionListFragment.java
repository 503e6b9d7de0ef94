/*
 * Each subclass passes one endpoint. The page builds a plain list in code and requests that
 * endpoint with no parameters when the view is created. It then appends each question's title as
 * the reply arrives.
 */
package com.zentavex.study.activity.personal.coins;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page listing the user's questions of one kind (bought, favourites) by their text.
 */
public abstract class QuestionListFragment extends Fragment {

    private final String url;

    QuestionListFragment(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // No backing list is passed, so the adapter owns its own. add() both appends and notifies,
        // since notify-on-change is on by default.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        HttpClient.sendRequest(getActivity(), url, new Listener<Response<ArrayList<QuestionDetail>>>() {
            @Override
            public void onResponse(Response<ArrayList<QuestionDetail>> response) {
                // Anything but SUCCESS leaves the list empty, without a message.
                if (response.result == Response.SUCCESS) {
                    for (QuestionDetail question : response.info) {
                        adapter.add(question.getTitle());
                    }
                }
            }
        }, new TypeReference<Response<ArrayList<QuestionDetail>>>() {
        }.getType(), new HashMap<String, String>());
        // A recreated view gets a fresh, empty adapter and sends the request again.
        return listView;
    }
}

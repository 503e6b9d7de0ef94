/*
 * Shows the application's cached list of all asks as two-line rows and opens AskDetailActivity for
 * a tapped row. onResume draws the cache at once. When the cache is empty or the application's
 * refresh flag is set, onResume also requests ASK_LIST with type "4". AskListListener handles the
 * reply into the application, then the flag is cleared and the rows are redrawn. A tapped row's
 * position indexes that same shared list, so rows must be built from it one per entry in its
 * order.
 */
package com.zentavex.study.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.AskListListener;
import com.zentavex.iaskuprimarymath.AskListTypeToken;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.student.AskDetailActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Response;
import com.zentavex.study.widget.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab 0: the asks, each with its title and reward coins, asked for again while none are held or
 * after an ask was sent; a tap opens the ask.
 */
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView askList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        TitleBarView titleBar = (TitleBarView) view.findViewById(R.id.titlebar);
        titleBar.setCenterText(R.string.main_tab_home);
        titleBar.disableLeftImageView();
        askList = (ListView) view.findViewById(R.id.home_ask_list);
        // With no rows, the empty view is shown in place of the list.
        askList.setEmptyView(view.findViewById(R.id.home_ask_empty));
        askList.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches the cached list because showAsks adds one row per entry, in list
        // order.
        AskDetail detail = BaseApplication.getApplication().getAskAllList().get(position);
        Intent intent = new Intent(getActivity(), AskDetailActivity.class);
        intent.putExtra(AskDetailActivity.EXTRA_ASK_DETAIL, detail);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        final BaseApplication app = BaseApplication.getApplication();
        // Only an empty cache or a set flag starts a request; otherwise the cached rows are reused
        // as they are.
        if (app.getAskAllList().isEmpty() || app.isRefreshAllAskDetail()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(ParamKeys.PARAM_TYPE, "4");
            HttpClient.sendRequest(getActivity(), ApiUrls.ASK_LIST, new Listener<Response<List<AskDetail>>>() {
                @Override
                public void onResponse(Response<List<AskDetail>> response) {
                    new AskListListener(app).onResponse(response);
                    // The flag is cleared after AskListListener has handled the reply, whatever
                    // the reply's result.
                    app.setRefreshAllAskDetail(false);
                    // The reply can arrive after the fragment has left its activity. showAsks
                    // calls getString and getActivity, which need it attached, so drawing is
                    // skipped then.
                    if (isAdded()) {
                        showAsks();
                    }
                }
            }, new AskListTypeToken(app).getType(), params);
        }
        // Runs right away, before any reply, so the cached rows or the empty view show while a
        // request is out.
        showAsks();
    }

    /**
     * Rebuilds the whole adapter each time: the title goes to text1 and the formatted coins to
     * text2. For example, a reward of 5 is passed as the argument of the ask_coins string.
     */
    private void showAsks() {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (AskDetail detail : BaseApplication.getApplication().getAskAllList()) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", detail.getAsk().getTitle());
            row.put("coins", getString(R.string.ask_coins, detail.getAsk().getCoins()));
            rows.add(row);
        }
        askList.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "coins"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}

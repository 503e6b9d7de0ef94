/*
 * Builds the "me" tab: a clickable nickname line and a list of entries from R.array.me_entries.
 * The cached user in app is read on creation and read again on resume when app's change flags are
 * set. Entry taps either start the matching screen directly or, for a logged-out user, start the
 * login for a result whose request code names the entry. Settings is always opened for a result
 * with REQUEST_SETTING, so the hosting activity handles what comes back.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.personal.coins.CoinBuyRecordActivity;
import com.zentavex.study.activity.personal.coins.MyCoinsActivity;
import com.zentavex.study.model.User;
import com.zentavex.study.widget.TitleBarView;

/**
 * Tab 3 of the main screen: the user (opens the homepage) and the entries of R.array.me_entries.
 * Entry i opens SCREENS[i] when logged in; otherwise it starts the login for request code i + 2,
 * after which MainActivity opens the screen. The last entry opens the settings.
 */
public class MeFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Indexed by list position, so its order must match the first entries of R.array.me_entries.
     * The array holds one more entry, for settings, at index SCREENS.length.
     */
    private static final Class<?>[] SCREENS = {CoinBuyRecordActivity.class, MyMessageActivity.class,
            TaskActivity.class, MallActivity.class, InvitationFriendsActivity.class, OrderListActivity.class,
            MyVipActivity.class, MyCoinsActivity.class};
    /** The settings' request code: its RESULT_OK brings MainActivity back to tab 0. */
    public static final int REQUEST_SETTING = 886;

    private BaseApplication app;
    private TextView nickView;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_fragment, container, false);
        // app must be set before showUser runs below, and again before onResume reads its flags.
        app = BaseApplication.getApplication();
        TitleBarView titleBar = (TitleBarView) view.findViewById(R.id.titlebar);
        titleBar.setCenterText(R.string.main_tab_me);
        titleBar.disableLeftImageView();
        nickView = (TextView) view.findViewById(R.id.me_nick);
        nickView.setOnClickListener(this);
        ListView entries = (ListView) view.findViewById(R.id.me_entry_list);
        entries.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.me_entries)));
        entries.setOnItemClickListener(this);
        showUser();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are cleared only after the redraw, so each change causes exactly one refresh.
        // When neither flag is set, the cached nickname stays as shown.
        if (app.loginStateChanged || app.userInfoChanged) {
            showUser();
            app.loginStateChanged = false;
            app.userInfoChanged = false;
        }
    }

    private void showUser() {
        // With no cached UserDetail, user becomes null and the visitor nickname is shown.
        user = app.getUserDetail() == null ? null : app.getUserDetail().getUser();
        nickView.setText(user == null ? getString(R.string.visitor_nick) : user.getNick());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With eight SCREENS, position 8 is settings, which opens whether or not anyone is logged
        // in.
        if (position == SCREENS.length) {
            getActivity().startActivityForResult(new Intent(getActivity(), SettingActivity.class), REQUEST_SETTING);
        } else if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
            startActivity(new Intent(getActivity(), SCREENS[position]));
        } else {
            // The request code encodes the entry: position 0 gives 2, and position 7 gives 9.
            getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), position + 2);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), PersonalHomepage.class);
        // A visitor opens the homepage with uid "0".
        intent.putExtra("uid", String.valueOf(user == null ? 0 : user.getUid()));
        startActivity(intent);
    }
}

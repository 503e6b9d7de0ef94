/*
 * A BaseAdapter over a replaceable list of UserDetail. refresh swaps the list and notifies the
 * view. getView reuses rows, loads each avatar through the shared ImageLoaderManager and sets the
 * nick.
 */
package com.zentavex.study.activity.student;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.model.UserDetail;

import java.util.List;

/** The students offered for inviting: avatar and nick. */
public class InviteAdapter extends BaseAdapter {

    private final AskEditTwoActivity activity;
    /**
     * Not final, because refresh replaces it. It may be null, which getCount treats as empty.
     */
    private List<UserDetail> users;

    public InviteAdapter(AskEditTwoActivity activity, List<UserDetail> users) {
        this.activity = activity;
        this.users = users;
    }

    public void refresh(List<UserDetail> users) {
        this.users = users;
        // Notifying makes the list re-query getCount and getView against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so getItem and getView are never called.
        return users == null ? 0 : users.size();
    }

    @Override
    public UserDetail getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a user across a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.invite_item, parent, false);
        }
        UserDetail user = getItem(position);
        // The avatar URL is handed to the image loader singleton, which fills the recycled row's
        // invite_photo view.
        ImageLoaderManager.getInstance(activity).getImageLoader()
                .displayImage(user.getUser().getAvatar(), (ImageView) UIUtil.find(convertView, R.id.invite_photo));
        ((TextView) UIUtil.find(convertView, R.id.invite_nick)).setText(user.getUser().getNick());
        return convertView;
    }
}

/*
 * Shared base of the circle list adapters. It holds the rows, answers the ListView's count, item
 * and id queries, and fills every row through row. Subclasses build getView from one item,
 * choosing the count text and whether to pass a delete listener. mUserId is read once from the
 * logged-in user at construction, so delete buttons follow that user.
 */
package com.zentavex.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavex.assistant.listener.FriendAddListener;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the circle (asks, answers, shares, comments): the author (a click opens them), the text,
 * a count, and a delete button on the rows the current user may delete.
 */
public abstract class CircleAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected List<T> mList;
    protected int mUserId;

    CircleAdapter(Context context, List<T> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount and getItem never meet null.
        mList = list == null ? new ArrayList<T>() : list;
        // Needs a logged-in user when the adapter is built, since getLoginUser's result is used
        // directly.
        mUserId = BaseApplication.getApplication().getLoginUser().getUid();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when refreshDelete removes a row.
        return position;
    }

    public void refreshDelete(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    /** Fills a row; a null count or delete listener hides that view. */
    View row(View convertView, User author, int isFriend, String content, String count, View.OnClickListener delete) {
        // Reuses the recycled row when the ListView offers one; only new rows are inflated, with
        // no parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.circle_ask_item, null);
        // A fresh listener on each call, so a recycled row's avatar opens this author and not the
        // one it showed before.
        FriendAddListener friend = new FriendAddListener(mContext);
        friend.setUser(author);
        friend.setIsFriend(isFriend);
        view.findViewById(R.id.circle_item_avatar).setOnClickListener(friend);
        ((TextView) view.findViewById(R.id.circle_item_nick)).setText(author.getNick());
        ((TextView) view.findViewById(R.id.circle_item_content)).setText(content);
        TextView countTv = (TextView) view.findViewById(R.id.circle_item_count);
        countTv.setText(count);
        // Visibility is set both ways because a recycled row keeps its last state. For example, an
        // answer row reused after an ask row must hide the count.
        countTv.setVisibility(count == null ? View.GONE : View.VISIBLE);
        View deleteTv = view.findViewById(R.id.circle_item_delete);
        // A null listener replaces the old one, so a reused row never keeps the delete action of
        // the item it showed before.
        deleteTv.setOnClickListener(delete);
        deleteTv.setVisibility(delete == null ? View.GONE : View.VISIBLE);
        return view;
    }
}

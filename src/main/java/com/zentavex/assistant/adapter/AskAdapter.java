/*
 * Turns each CircleAsk into a circle row through CircleAdapter.row, using the answer count as the
 * count line. A delete listener is built only for asks whose author uid equals mUserId. That is
 * the logged-in uid unless setUserId replaces it.
 */
package com.zentavex.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.assistant.listener.DeleteOnClickListener;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.iaskuprimarymath.R;

import java.util.ArrayList;
import java.util.List;

/** The circle's asks with their answer counts; the user's own asks can be deleted. */
public class AskAdapter extends CircleAdapter<CircleAsk> {

    public AskAdapter(Context context, List<CircleAsk> list) {
        super(context, list);
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public List<CircleAsk> getData() {
        return mList;
    }

    public void refresh(List<CircleAsk> list) {
        // A null list becomes an empty one, so getCount never reads null.
        mList = list == null ? new ArrayList<CircleAsk>() : list;
        notifyDataSetChanged();
    }

    public void refreshAdd(List<CircleAsk> list) {
        // Appends the next batch to the rows already shown, keeping their positions.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleAsk ask = mList.get(position);
        DeleteOnClickListener delete = null;
        if (ask.getUser().getUid() == mUserId) {
            // The listener gets this adapter and the row position, and then the ask id.
            delete = new DeleteOnClickListener(mContext, this, 1, position);
            delete.setAskId(ask.getId());
        }
        return row(convertView, ask.getUser(), ask.getIsFriend(), ask.getContent(),
                mContext.getString(R.string.ask_answer_num, ask.getReplyCount()), delete);
    }
}

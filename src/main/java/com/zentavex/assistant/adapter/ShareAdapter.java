/*
 * Shows CircleBase shares as circle rows, with the comment count from getReplyCount as the count
 * line. Delete is offered only on shares whose author uid equals the logged-in uid. Its listener
 * carries this adapter, the position and the share id.
 */
package com.zentavex.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.assistant.listener.DeleteOnClickListener;
import com.zentavex.assistant.view.CircleBase;
import com.zentavex.iaskuprimarymath.R;

import java.util.List;

/** The circle's shares with their comment counts; the user's own shares can be deleted. */
public class ShareAdapter extends CircleAdapter<CircleBase> {

    public ShareAdapter(Context context, List<CircleBase> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleBase share = mList.get(position);
        DeleteOnClickListener delete = null;
        if (share.getUser().getUid() == mUserId) {
            delete = new DeleteOnClickListener(mContext, this, 3, position);
            delete.setShareId(share.getId());
        }
        // Passes 0 as isFriend for every share row.
        return row(convertView, share.getUser(), 0, share.getContent(),
                mContext.getString(R.string.share_comment, share.getReplyCount()), delete);
    }
}

/*
 * Shows the comments of one share as circle rows with no count line. A comment gets a delete
 * listener when the logged-in user wrote either the comment or the share. The listener is given
 * the share, the comment id and the activity.
 */
package com.zentavex.assistant.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.assistant.listener.DeleteOnClickListener;
import com.zentavex.assistant.view.CircleBase;
import com.zentavex.assistant.view.ShareComment;

import java.util.List;

/** The comments of a share; their authors and the share's author can delete them. */
public class ShareCommentAdapter extends CircleAdapter<ShareComment> {

    private final FragmentActivity mActivity;
    private final CircleBase mShare;

    public ShareCommentAdapter(FragmentActivity activity, CircleBase share, List<ShareComment> list) {
        super(activity, list);
        mActivity = activity;
        mShare = share;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareComment comment = mList.get(position);
        DeleteOnClickListener delete = null;
        // For example, the share's author sees delete on every comment, while other users see it
        // only on their own.
        if (comment.getUser().getUid() == mUserId || mShare.getUser().getUid() == mUserId) {
            delete = new DeleteOnClickListener(mContext, this, 4, position);
            delete.setShare(mShare);
            delete.setCommentId(comment.getId());
            delete.setActivity(mActivity);
        }
        // A null count hides the count view on every comment row.
        return row(convertView, comment.getUser(), 0, comment.getContent(), null, delete);
    }
}

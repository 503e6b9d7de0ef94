/*
 * Inflates a full-screen pop-up, puts the message in its text view and routes both buttons to
 * itself. A tap on either button dismisses the pop-up first; then only the left button calls the
 * listener from setLeftClickListener, and only if one was set.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;

/** A pop-up question with a confirm (left) and a cancel (right) button; either closes it. */
public class MessageDialog extends PopupWindow implements View.OnClickListener {
    private View.OnClickListener leftClickListener;

    public MessageDialog(Context context, String msg) {
        super(LayoutInflater.from(context).inflate(R.layout.message_dialog, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        ((TextView) UIUtil.find(view, R.id.msg_dialog_text)).setText(msg);
        UIUtil.find(view, R.id.msg_dialog_left).setOnClickListener(this);
        UIUtil.find(view, R.id.msg_dialog_right).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The pop-up is dismissed before the callback runs, so it is already closed when the
        // listener acts.
        dismiss();
        if (v.getId() == R.id.msg_dialog_left && leftClickListener != null) {
            leftClickListener.onClick(v);
        }
    }
}

/*
 * Builds a title-less dialog from its layout and routes its three buttons to onClick. onClick
 * closes the dialog and hands the choice to the activity that opened it: share(1) or share(2) for
 * the two share buttons, and OperateOK(0) for any other view, which here is the rules button.
 */
package com.zentavex.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.student.AskDetailActivity;

/** Shown once an ask has its adopted answer: share the ask to QQ friends or Qzone, or read the rules. */
public class CoinDialog extends Dialog implements View.OnClickListener {

    private final Context context;

    public CoinDialog(Context context) {
        super(context);
        this.context = context;
        // This must come before setContentView, because window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coin_dialog);
        findViewById(R.id.coin_share_qq).setOnClickListener(this);
        findViewById(R.id.coin_share_qzone).setOnClickListener(this);
        findViewById(R.id.coin_rule).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The context must be an AskDetailActivity, or the cast fails on the first tap.
        AskDetailActivity activity = (AskDetailActivity) context;
        dismiss();
        if (v.getId() == R.id.coin_share_qq) {
            activity.share(1);
        } else if (v.getId() == R.id.coin_share_qzone) {
            activity.share(2);
        } else {
            activity.OperateOK(0);
        }
    }
}

/*
 * A dialog button listener whose only effect is to dismiss its dialog, whatever button index
 * arrives.
 */
package com.zentavex.study.activity.student;

import android.content.DialogInterface;

/** Closes the photo chooser. */
public class ChooserCancelListener implements DialogInterface.OnClickListener {

    public ChooserCancelListener(AskDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * A dialog button listener whose only effect is to dismiss the dialog, whatever button index
 * arrives.
 */
package com.zentavex.study.activity.student;

import android.content.DialogInterface;

/** "Cancel" of the ask screen's picture choice. */
public class PhotoCancelClickListener implements DialogInterface.OnClickListener {

    public PhotoCancelClickListener(AskEditActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

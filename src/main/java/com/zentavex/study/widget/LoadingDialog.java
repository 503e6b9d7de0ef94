/*
 * A Dialog with nothing added, built only through the context constructor.
 */
package com.zentavex.study.widget;

import android.app.Dialog;
import android.content.Context;

/** The type of BaseApplication's loading-dialog slot: a plain dialog. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}

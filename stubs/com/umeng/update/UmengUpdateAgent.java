package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update SDK: there is never a newer version. A check answers
 * UpdateStatus.No to the update listener, if set, on the main looper; no dialog is ever shown.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;
    /** The update dialog's listener, kept as the SDK keeps it; no dialog shows, so none is called. */
    private static UmengDialogButtonListener dialogListener;

    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(UpdateStatus.No, null);
            }
        });
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    /**
     * Shows nothing; the SDK shows its update dialog for the response.
     */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    /**
     * Ignored; in the SDK it skips checks off Wi-Fi, reporting NoneWifi.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }
}

/*
 * Picks and creates the folders the app writes pictures to: a temporary folder whose place depends
 * on whether external storage is mounted, and a per-app folder for pictures it keeps.
 */
package com.tools.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders for the app's picture files.
 */
public class StorageUtil {

    private static final String APP_DIR = "zentavex";

    /**
     * A folder for short-lived files such as camera shots and crops. It lies on the external
     * storage when that is mounted, so the camera app can write there; otherwise under the
     * process's temporary folder. The folder is created if missing.
     */
    public static File getTempDir() {
        File root;
        // Any state but mounted, such as read-only or removed, falls back to the temporary folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        } else {
            root = new File(System.getProperty("java.io.tmpdir"), APP_DIR);
        }
        File dir = new File(root, "temp");
        // mkdirs also creates missing parents, and it does nothing when the folder exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * @return the path of the app's folder for pictures it keeps (the external pictures folder
     *         when there is one, else "img" in its private files); created if missing
     */
    public static String getImgFileDir(Context context) {
        // This is null when external storage isn't available, hence the fallback to internal
        // files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "img");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

/*
 * Measures folders recursively, formats byte counts, and empties the internal and external cache
 * folders while keeping the folders themselves. Both the size count and the deletion walk the tree
 * with listFiles and treat an unreadable folder as empty.
 */
package com.zentavex.study.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders.
 */
public class CacheUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * @return the bytes of all files in folder and its subfolders; 0 for null or a missing folder
     */
    public static long getFolderSize(File folder) throws Exception {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        // A plain file's length ends the recursion. When listFiles returns null, because of an I/O
        // error or no access, the folder adds nothing.
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getFolderSize(file);
            }
        }
        return size;
    }

    /**
     * @param size bytes
     * @return the size for people to read, e.g. "512B", "1.50KB", "12.31MB"
     */
    public static String getFormatSize(double size) {
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB. For example, 1536
        // becomes 1.5 with unit 1 and prints "1.50KB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            // Byte counts under 1024 print as a whole number, so 512.9 gives "512B".
            return (long) size + UNITS[0];
        }
        return String.format(Locale.US, "%.2f", size) + UNITS[unit];
    }

    /**
     * Deletes what is in the app's internal cache folder.
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * Deletes what is in the app's cache folder on the external storage, while that is mounted.
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File folder) {
        if (folder == null) {
            return;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are emptied first because File.delete fails on a folder that is not
                // empty. Failed deletes are ignored, and the folder passed in is never deleted.
                deleteContents(file);
            }
            file.delete();
        }
    }
}

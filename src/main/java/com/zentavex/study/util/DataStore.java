/*
 * Saves and loads single Serializable objects by file name in the app's private files folder, and
 * lists the stored names by prefix. saveData and readData pair up by name: what one writes under a
 * name, the other returns as Object for the caller to cast. Every failure is logged and turned
 * into null or a deleted file, never an exception.
 */
package com.zentavex.study.util;

import android.content.Context;

import com.tools.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Objects kept on the device: each one is Java-serialised into the app's private file of its
 * name (the file of getFileStreamPath(name)).
 */
public class DataStore {

    private static final String TAG = "DataStore";

    /**
     * Writes data under name, replacing what was stored there. A failure is logged and leaves
     * no file behind.
     */
    public static void saveData(String name, Serializable data, Context context) {
        ObjectOutputStream out = null;
        try {
            // MODE_PRIVATE truncates any existing file, so the old object is gone as soon as
            // writing starts.
            out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
            out.writeObject(data);
        } catch (Exception e) {
            LogUtil.d(TAG, "saveData " + name + ": " + e);
            // Deleting the file on failure means readData later finds no file instead of a broken
            // stream. This also covers a NotSerializableException from any nested field.
            context.deleteFile(name);
        } finally {
            close(out);
        }
    }

    /**
     * @return the object stored under name, or null when there is none or it can't be read
     */
    public static Object readData(String name, Context context) {
        File file = context.getFileStreamPath(name);
        // A missing file returns null before anything is opened, so the ordinary no-data case is
        // not logged.
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(context.openFileInput(name));
            // The caller must cast the result. A class whose serialised form no longer matches the
            // file fails here and yields null.
            return in.readObject();
        } catch (Exception e) {
            LogUtil.d(TAG, "readData " + name + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * @return the names of the stored objects that start with prefix, in ascending order
     */
    public static List<String> getDatasName(String prefix, Context context) {
        List<String> names = new ArrayList<String>();
        String[] files = context.fileList();
        if (files != null) {
            for (String name : files) {
                if (name.startsWith(prefix)) {
                    names.add(name);
                }
            }
        }
        // The sort uses String order, so "q10" comes before "q2".
        Collections.sort(names);
        return names;
    }

    private static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, "close: " + e);
            }
        }
    }
}

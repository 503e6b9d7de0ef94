/*
 * Stores serialisable objects as files. put writes one object by Java serialisation to a file
 * named by the MD5 of its key, and getAsObject reads it back. Every instance from get uses the
 * same folder, so a value put through one instance can be read through another.
 */
package com.zalmeto.cache;

import android.content.Context;

import com.tools.util.LogUtil;
import com.tools.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache of objects: one file per key (named by the key's MD5) in the app's cache
 * folder "ACache".
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Created up front so that put can open files in it.
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * Stores value under key, replacing what was there.
     */
    public void put(String key, Serializable value) {
        File file = fileOf(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            // Any object in value that can't be serialised makes this fail with an IOException.
            out.writeObject(value);
        } catch (IOException e) {
            LogUtil.d("ACache put " + key + ": " + e);
            // The half-written file is removed, so a later read finds nothing rather than a broken
            // object.
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * @return what was put under key, or null when nothing was or it can't be read back
     */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // If the stored class is gone or has changed, this fails with ClassNotFoundException
            // or an IOException, and both give null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtil.d("ACache get " + key + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    private File fileOf(String key) {
        // Hashing gives every key a 32-character file name of legal characters, whatever the key
        // holds.
        return new File(dir, MD5.getMD5Code(key));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with the stream
            }
        }
    }
}

/*
 * Persists Serializable values as one file per key in an ACache folder under the app's cache
 * directory. get prepares the folder, put writes or deletes the key's file, and getAsObject reads
 * it back.
 */
package com.torlara.wuliu.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serialized objects kept as files in the app's cache folder, one file per key.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context ctx) {
        // mkdirs returns false when the folder already exists, which is fine here, so its result
        // is not checked.
        File dir = new File(ctx.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, Serializable value) {
        File file = new File(dir, key);
        // A null value deletes the key, so a later getAsObject for it returns null.
        if (value == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            // A write failure is only logged, and nothing is reported to the caller.
            KumaLog.kuma("ACache--put--" + e);
        }
    }

    /**
     * Returns null when the file is missing, unreadable or of an unknown class; otherwise callers
     * must cast the result.
     */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            KumaLog.kuma("ACache--getAsObject--" + e);
            return null;
        }
    }
}

/*
 * Persists Serializable objects as one file per key under the app cache directory. get returns a
 * new instance over that directory, creating it if needed; put writes, getAsObject reads back and
 * remove deletes. Failures are printed and swallowed, so callers see only null or false.
 */
package com.quaberio.chargepoint.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small file cache: each value is a serialized object in its own file under cacheDir/ACache.
 */
public class ACache {
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    /**
     * The file name is key.hashCode() in decimal, for example "a" becomes 97, so only the hash
     * reaches disk and a null key throws.
     */
    private File newFile(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存对象
     */
    public void put(String key, Serializable value) {
        // Replaces any earlier value for the key; the whole object graph must be Serializable,
        // otherwise writeObject throws and the error is only logged.
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(newFile(key)));
            oos.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(oos);
        }
    }

    /**
     * 读取对象，没有或读取失败时返回null
     */
    public Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // The caller casts the result to the type that was put; if that class changed
            // incompatibly since writing, reading fails and null is returned.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(ois);
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key or it could not be deleted.
        return newFile(key).delete();
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

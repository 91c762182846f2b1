/*
 * Stores Serializable values on disk by string key, one file per key, named after the key's
 * hashCode, in a folder "ACache" under the app's cache directory. get hands out one instance per
 * folder path. Every read, write and removal is synchronized on that instance, so calls made
 * through it do not interleave on a file.
 */
package com.talleno.lib.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache of serialisable objects, one file a key under the app's cache folder.
 */
public class ACache {
    private static final Map<String, ACache> sInstances = new HashMap<>();
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // Creates the folder if it is missing; a failure is not reported here and shows up later
        // as failed puts and null reads.
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        // A null value removes the key instead of writing a file.
        if (value == null) {
            remove(key);
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            // A partial file from a failed write is removed, so a later read returns null rather
            // than a broken object.
            file(key).delete();
        }
    }

    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}

/*
 * Holds Serializable values under string keys, in a process-wide singleton. put writes both the
 * in-memory map and a file named after the key in files/AppHelper. getAsObject reads a key from
 * disk only on its first request and then answers from memory. clear empties both.
 */
package com.ralnoria.game.client.util;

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
 * Key -> Serializable store: each value is kept in memory and written to its own file under the
 * app's files dir, so it survives a restart.
 */
public class AppHelper {
    private static AppHelper instance;

    private final File dir;
    private final Map<String, Object> memory = new HashMap<String, Object>();

    private AppHelper(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Synchronized so that two threads making the first call share one instance; the directory
     * comes from the first context passed.
     */
    public static synchronized AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper(new File(context.getFilesDir(), "AppHelper"));
        }
        return instance;
    }

    /**
     * The key becomes a file name, so it must be valid as one. If the write fails, the value stays
     * in memory until the process ends but is lost on restart.
     */
    public void put(String key, Serializable value) {
        memory.put(key, value);
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            out.writeObject(value);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the value saved under key, or null when there is none
     */
    public Object getAsObject(String key) {
        // A failed read caches nothing, so the next call tries the file again.
        if (!memory.containsKey(key)) {
            File file = new File(dir, key);
            if (!file.exists()) {
                return null;
            }
            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                memory.put(key, in.readObject());
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return memory.get(key);
    }

    public void clear() {
        memory.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}

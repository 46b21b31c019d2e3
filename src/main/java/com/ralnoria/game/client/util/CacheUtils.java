/*
 * Clears Universal-Image-Loader's memory and disk caches, then deletes everything under the
 * application's cache directory.
 */
package com.ralnoria.game.client.util;

import com.ralnoria.lrjc.client.app.LRJCApplication;

import java.io.File;

public class CacheUtils {
    /**
     * Clears the image cache (memory and disk) and everything in the app's cache dir.
     */
    public static void clearCache() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        deleteContents(LRJCApplication.getAppContext().getCacheDir());
    }

    /**
     * Empties subdirectories before deleting them, because File.delete cannot remove a directory
     * that still has entries. dir itself stays.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                file.delete();
            }
        }
    }
}

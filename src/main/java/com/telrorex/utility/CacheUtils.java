package com.telrorex.utility;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * Deletes everything inside the app's cache directory (Context.getCacheDir(): what the system
     * may also drop, such as web and image caches), keeping the directory itself. Files the app
     * stores in getFilesDir() are not touched. Files that cannot be deleted are left.
     */
    public static void clearCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

/*
 * Wraps FileDataProvider so callers can write and read JSON cache files without handling
 * exceptions. Each call builds a fresh provider for the named file and logs any failure, and the
 * load methods then return null.
 */
package com.syvezo.gianongsan.data;

import android.content.Context;
import android.util.Log;

public class CacheHelper<T> {

    private Context context;

    public CacheHelper(Context context) {
        this.context = context;
    }

    public void save(String fileName, T data) {
        try {
            new FileDataProvider<T>(context, fileName).save(data);
        } catch (Exception e) {
            Log.e(CacheHelper.class.getSimpleName(), "Save cache failed: " + e.getMessage());
        }
    }

    public T load(String fileName, Class<?> clazz) {
        try {
            return new FileDataProvider<T>(context, fileName).load(clazz);
        } catch (Exception e) {
            Log.e(CacheHelper.class.getSimpleName(), "Load cache failed: " + e.getMessage());
        }
        // Null covers a missing, unreadable or unparsable file alike, so callers cannot tell these
        // cases apart.
        return null;
    }

    public T loadList(String fileName, Class<?> clazz) {
        try {
            return new FileDataProvider<T>(context, fileName).loadList(clazz);
        } catch (Exception e) {
            Log.e(CacheHelper.class.getSimpleName(), "Load cache failed: " + e.getMessage());
        }
        return null;
    }
}

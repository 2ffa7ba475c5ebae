/*
 * Keeps one process-wide wrapper around the app's private SharedPreferences file, built from the
 * first context given to getInstance; later contexts are ignored. The typed put overloads write
 * each value with commit, which blocks until the write is stored. The get overloads return the
 * stored value or the caller's default.
 */
package com.syvezo.gianongsan.data;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
    public static final String TIME_OPEN_APP_KEY = "time_open_app";

    public static final String REMIND_UPDATE_KEY = "remind_update";

    private static Settings instance;

    private SharedPreferences pref;

    private Settings(Context context) {
        pref = context.getSharedPreferences("GiaNongSan", Context.MODE_PRIVATE);
    }

    public static Settings getInstance(Context context) {
        if (instance == null) {
            instance = new Settings(context);
        }
        return instance;
    }

    public void clear() {
        if (pref != null) {
            // Removes every key in this preferences file, including the two key constants above.
            pref.edit().clear().commit();
        }
    }

    public void put(String key, int value) {
        pref.edit().putInt(key, value).commit();
    }

    public void put(String key, String value) {
        pref.edit().putString(key, value).commit();
    }

    public void put(String key, float value) {
        pref.edit().putFloat(key, value).commit();
    }

    public void put(String key, long value) {
        pref.edit().putLong(key, value).commit();
    }

    public void put(String key, boolean value) {
        pref.edit().putBoolean(key, value).commit();
    }

    public boolean get(String key, boolean defaultValue) {
        // Reading a key stored under another type throws ClassCastException, so each key must keep
        // one type across put and get.
        return pref.getBoolean(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    public float get(String key, float defaultValue) {
        return pref.getFloat(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return pref.getLong(key, defaultValue);
    }

    public SharedPreferences getPref() {
        return pref;
    }

    /**
     * Swaps the backing store for every user of the singleton, not just the caller.
     */
    public void setPref(SharedPreferences pref) {
        this.pref = pref;
    }
}

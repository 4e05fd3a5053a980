package com.common.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.statistics.api.StatManager;

/**
 * One SharedPreferences file of the app, opened by name through the application StatManager holds.
 */
public class SharedPreferencesUtil {

    public SharedPreferences sp;

    public SharedPreferencesUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SharedPreferencesUtil get(String file) {
        Context context = StatManager.getInstance().getStatisticsApi().getApplication();
        return new SharedPreferencesUtil(context.getSharedPreferences(file, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}

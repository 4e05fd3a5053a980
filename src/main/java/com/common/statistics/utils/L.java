package com.common.statistics.utils;

import android.util.Log;

/**
 * The ad and statistics layer's log: every line goes to logcat under one tag.
 */
public class L {
    public static final String TAG = "statistics";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String first, String... more) {
        Log.d(TAG, first + " " + String.join(" ", more));
    }
}

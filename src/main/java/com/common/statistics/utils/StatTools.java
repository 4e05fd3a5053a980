package com.common.statistics.utils;

import android.content.Context;

import com.common.statistics.constant.StatConstants;

import app.stats.StatUploader;

/**
 * The scheduled statistics upload: at most once in eight hours it stores the day's learn record,
 * sends the day-live records and the stored event records.
 */
public class StatTools {

    public static void uploadData8Hours(Context context) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE);
        long last = sp.getLong(StatConstants.TARGET_TIME_8_HOUR, 0L);
        long now = System.currentTimeMillis();
        if (now - last < StatConstants.TIME_8_HOUR) {
            return;
        }
        sp.saveLong(StatConstants.TARGET_TIME_8_HOUR, now);
        StatUploader.uploadLearnData(context);
        StatUploader.uploadDayLive(context);
        StatUploader.uploadRecords(context);
    }
}

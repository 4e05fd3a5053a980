package com.common.statistics.utils;

import android.content.Context;

import com.common.statistics.api.StatManager;
import com.common.statistics.constant.StatConstants;

/**
 * App-wide values of the statistics layer: the chance (0..10) that a native ad takes its
 * alternative layout, the request time stamp and the install time and day.
 */
public class AppConfig {
    public static int fl_type_rate = 0;

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** When the app was first installed, from the package manager; now if it can't be read. */
    public static long getInstallTime() {
        try {
            Context context = StatManager.getInstance().getStatisticsApi().getApplication();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** Whole days since install: 0 on the install day. */
    public static int getInstallDay() {
        return (int) ((System.currentTimeMillis() - getInstallTime()) / StatConstants.DAY_MILLIS);
    }
}

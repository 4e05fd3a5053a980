package com.common.statistics.utils;

public class AppUtil {
    public static int getInstallDay() {
        return AppConfig.getInstallDay();
    }
}

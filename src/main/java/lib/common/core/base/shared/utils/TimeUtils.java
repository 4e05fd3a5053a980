package lib.common.core.base.shared.utils;

import java.util.Calendar;

/**
 * Day stamps for "once a day" checks.
 */
public class TimeUtils {

    /** Today's local date as a number of the form yyyyMMdd, e.g. 20240131. */
    public static long currentTime() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}

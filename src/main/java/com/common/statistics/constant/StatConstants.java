/*
 * Time spans in milliseconds, decoded string keys and a preferences file name.
 */
package com.common.statistics.constant;

import app.strings.StringDecoder2;

public class StatConstants {
    /**
     * 60 * 60 * 1000 is computed in int as 3,600,000 and then widened to long. The next line then
     * works in long: 24 * 3,600,000 = 86,400,000.
     */
    public static final long HOUR_MILLIS = 60 * 60 * 1000;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    public static final String DEFAULT_SHAREPREFERENCES_FILE=StringDecoder2.decode(-85021236831479L);
    /**
     * These four fields are not final, so any code can reassign them at run time; TIME_8_HOUR
     * starts at 28,800,000.
     */
    public static String TARGET_TIME_8_HOUR=StringDecoder2.decode(-85171560686839L);
    public static String TARGET_TIME_1_HOUR=StringDecoder2.decode(-85227395261687L);
    public static long TIME_1_HOUR=HOUR_MILLIS;
    public static long TIME_8_HOUR=8*HOUR_MILLIS;
}

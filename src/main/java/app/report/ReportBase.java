/*
 * Base for reports: a static helper formats the current time, and subclasses such as ReportInfo
 * override encryptedReport to produce their payload.
 */
package app.report;

import app.strings.StringDecoder2;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ReportBase {

    public ReportBase(Context context) {

    }

    public static String timestamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder2.decode(-85738496369911L), Locale.ENGLISH);
        // Setting an explicit zone makes the result independent of the device's own time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder2.decode(-85850165519607L)));
        return dateFormat.format(new Date());
    }

    public String encryptedReport() {
        throw null;
    }
}

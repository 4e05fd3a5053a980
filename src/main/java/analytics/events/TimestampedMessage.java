/*
 * Pairs a message with a timestamp and renders it as one line.
 */
package analytics.events;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimestampedMessage {

    public static SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    public String message;

    public long timestamp;

    public TimestampedMessage(String message, long timestamp) {
        this.message = message;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // The long is taken as epoch milliseconds and formatted in the default time zone with a
        // numeric offset such as +0100.
        String time = dateFormat.format(timestamp);
        return time + ": " + message + "\n";
    }
}

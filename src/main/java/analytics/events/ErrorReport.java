/*
 * Immutable record of one error: a non-null id, a timestamp, a message, the exception class name,
 * the throwable, two string maps and a breadcrumb list. ErrorProvider fills it both for explicit
 * logs and for uncaught exceptions. The constructor stores each reference exactly as passed.
 */
package analytics.events;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public final class ErrorReport {

    public final String reportId;

    public final long timestamp;

    public final String message;

    public final String exceptionClass;

    public final Throwable throwable;

    public final Map<String, String> params;

    /**
     * Null for uncaught-exception reports; explicit logs pass whatever the caller gave.
     */
    public final Map<String, String> extras;

    /**
     * Empty for reports made by logError; filled from the breadcrumb tracker for uncaught
     * exceptions.
     */
    public final List<TimestampedMessage> breadcrumbs;

    public ErrorReport(@NonNull String reportId, long timestamp, String message, String exceptionClass, Throwable throwable, Map<String, String> params, Map<String, String> extras, List<TimestampedMessage> breadcrumbs) {
        this.reportId = reportId;
        this.timestamp = timestamp;
        this.message = message;
        this.exceptionClass = exceptionClass;
        this.throwable = throwable;
        this.params = params;
        this.extras = extras;
        this.breadcrumbs = breadcrumbs;
    }

}

/*
 * Builds ErrorReport objects and passes them to observers through the ObserverProvider base,
 * either from explicit logError calls or, as an uncaught-exception handler, from crashing threads.
 * The constructor adds the instance to the shared ExceptionHandlerRegistry map. An uncaught
 * exception's stack trace is always printed, but a report is sent only while captureEnabled is
 * true. Those reports add collected metadata and the breadcrumb trail, while logError reports
 * carry an empty breadcrumb list.
 */
package analytics.events;

import com.flurry.sdk.y;

import java.util.Collections;
import java.util.Map;

public class ErrorProvider extends ObserverProvider<ErrorReport> implements Thread.UncaughtExceptionHandler {

    // Breadcrumb tracker of error to provide a execution trace leading up to an error
    public BreadcrumbTracker breadcrumbTracker = new BreadcrumbTracker();

    /**
     * False by default; while false, uncaughtException only prints the stack trace and no report
     * reaches observers.
     */
    public boolean captureEnabled = false;

    public ErrorProvider() {
        super("FlurryErrorProvider");
        ExceptionHandlerRegistry registry = ExceptionHandlerRegistry.getInstance();
        // Locks the shared map itself so concurrent registrations don't interleave; the provider
        // is stored as a key with a null value.
        synchronized (registry.handlers) {
            registry.handlers.put(this, null);
        }
    }

    public final void logError(String reportId, long timestamp, String message, String exceptionClass, Throwable throwable, Map<String, String> params, Map<String, String> extras) {
        // Explicit logs get an empty breadcrumb list and use the caller's timestamp and maps
        // unchanged.
        ErrorReport report = new ErrorReport(reportId, timestamp, message, exceptionClass, throwable, params, extras, Collections.emptyList());
        notifyObservers(report);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        long timestamp = System.currentTimeMillis();
        if (captureEnabled) {
            String message;
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            // With a non-empty stack trace, a message "boom" becomes " (boom)\n" and a null
            // message gives ""; without a trace the raw message or "" is used.
            if (stackTrace != null && stackTrace.length > 0) {
                StringBuilder sb = new StringBuilder();
                if (throwable.getMessage() != null) {
                    sb.append(" (");
                    sb.append(throwable.getMessage());
                    sb.append(")\n");
                }
                message = sb.toString();
            } else {
                message = throwable.getMessage() != null? throwable.getMessage() : "";
            }

            Map<String, String> params = MetadataCollector.collect();
            // Reports from this path always have null extras, and their params come from
            // MetadataCollector rather than the caller.
            ErrorReport report = new ErrorReport(y.UNCAUGHT_EXCEPTION_ID.c, timestamp, message, throwable.getClass().getName(), throwable, params, null, breadcrumbTracker.getBreadcrumbs());
            notifyObservers(report);
        }
    }
}

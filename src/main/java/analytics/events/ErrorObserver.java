/*
 * Casts each event to ErrorReport, passes it to ge.OooO00o, and then logs its exception class
 * through logDebugOnly.
 */
package analytics.events;

import com.flurry.sdk.ge;

public final class ErrorObserver implements Callback {
    @Override
    public final void onEvent(Object event) {
        ErrorReport errorReport = (ErrorReport) event;
        ge.OooO00o(errorReport);
        FlurryLog.logDebugOnly(4, "ErrorObserver", errorReport.exceptionClass + "FlurryErrorProvider");
    }
}

/*
 * Wraps each ReportSettings value in a ReportingPayload and ReportingFrame and sends it through
 * the StreamingManager singleton.
 */
package analytics.events;

/**
 * Notified on reporting data changes and sends them as a frame.
 */
public final class ReportingFrameObserver implements Callback<ReportSettings> {
    @Override
    public final void onEvent(ReportSettings reportingData) {
        // Null settings are logged and dropped, so no frame is sent.
        if(reportingData == null) {
            FlurryLog.logDebugOnly(2, "ReportingFrame", "Reporting data is null, do not send the frame.");
            return;
        }
        ReportingPayload reportingPayload = new ReportingPayload(reportingData);
        ReportingFrame reportingFrame = new ReportingFrame(reportingPayload);
        StreamingManager.getInstance().sendFrame(reportingFrame);
    }
}

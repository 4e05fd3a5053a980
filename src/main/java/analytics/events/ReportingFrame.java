/*
 * Wraps a payload as a report whose type is always REPORTING.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class ReportingFrame extends BaseReport {

    public ReportingFrame(FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.REPORTING;
    }
}

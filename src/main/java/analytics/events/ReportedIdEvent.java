/*
 * Event wrapper that tags a caller-supplied payload with the REPORTED_ID frame type for streaming.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class ReportedIdEvent extends BaseReport {

    public ReportedIdEvent(final FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.REPORTED_ID;
    }
}

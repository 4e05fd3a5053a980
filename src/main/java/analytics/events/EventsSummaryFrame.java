/*
 * Wraps a payload as a report of type EVENTS_SUMMARY; EventLimitFilter builds one around each
 * flush's EventCountFrame.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class EventsSummaryFrame extends BaseReport {

    public EventsSummaryFrame(FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.EVENTS_SUMMARY;
    }
}

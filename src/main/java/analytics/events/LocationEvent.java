/*
 * Event wrapper that tags a caller-supplied payload with the LOCATION frame type for streaming.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class LocationEvent extends BaseReport {

    public LocationEvent(final FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.LOCATION;
    }
}

/*
 * Event wrapper that tags a caller-supplied payload with the APP_STATE frame type for streaming.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class AppStateEvent extends BaseReport {

    public AppStateEvent(final FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.APP_STATE;
    }
}

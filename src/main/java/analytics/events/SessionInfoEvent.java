package analytics.events;

import com.flurry.sdk.ji;

public final class SessionInfoEvent extends BaseReport {

    /**
     * Unlike its siblings, this takes SessionData rather than any FramePayload.
     */
    public SessionInfoEvent(final FramePayload sessionData) {
        super(sessionData);
    }

    @Override
    public final ji getType() {
        return ji.SESSION_INFO;
    }
}

package analytics.events;

import com.flurry.sdk.ji;

public final class SessionInfoEvent extends BaseReport {

    /**
     * Unlike its siblings, this takes SessionData rather than any Payload2.
     */
    public SessionInfoEvent(final Payload2 sessionData) {
        super(sessionData);
    }

    @Override
    public final ji getType() {
        return ji.SESSION_INFO;
    }
}

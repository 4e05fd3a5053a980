/*
 * Builds SESSION_ID events: createSessionId packs the origin id, session id, prior session id and
 * session count into a SessionIdInfo payload and returns the event without sending it.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class SessionIdEvent extends BaseReport {
    public SessionIdEvent(final FramePayload payload) {
        super(payload);
    }

    public static SessionIdEvent createSessionId(final long originId, final long sessionId, final long priorSessionId, final int sessionCount) {
        SessionIdInfo sessionIdInfo = new SessionIdInfo(originId, sessionId, priorSessionId, sessionCount);
        return new SessionIdEvent(sessionIdInfo);
    }

    @Override
    public final ji getType() {
        return ji.SESSION_ID;
    }
}

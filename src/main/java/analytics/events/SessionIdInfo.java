package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionIdInfo extends BasePayload {
    public final long originId;
    public final long sessionId;
    public final long priorSessionId;
    public final int sessionCount;

    public SessionIdInfo(long originId, long sessionId, long priorSessionId, int sessionCount) {
        this.originId = originId;
        this.sessionId = sessionId;
        this.priorSessionId = priorSessionId;
        this.sessionCount = sessionCount;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.origin.id", originId);
        json.put("fl.session.id", sessionId);
        json.put("fl.prior.session.id", priorSessionId);
        json.put("fl.session.count", sessionCount);
        return json;
    }
}

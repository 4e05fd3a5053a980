package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A session start or end, as the REPORTING frame carries it.
 */
public final class ReportingPayload extends BasePayload {
    public final ReportSettings settings;

    public ReportingPayload(ReportSettings settings) {
        this.settings = settings;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.session.state", settings.sizePolicy.name());
        json.put("fl.session.origin", settings.storage.name());
        json.put("fl.session.timestamp", settings.createdAt);
        json.put("fl.initial.timestamp", settings.expiresAt);
        json.put("fl.continue.session.millis", settings.lastUsed);
        json.put("fl.session.manual", settings.compressed);
        return json;
    }
}

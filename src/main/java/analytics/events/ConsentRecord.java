package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class ConsentRecord extends BasePayload {
    public final boolean optOut;
    public final Map<String, String> params;

    public ConsentRecord(boolean optOut, Map<String, String> params) {
        this.optOut = optOut;
        this.params = params;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.consent.opt.out", optOut);
        if (params != null) {
            json.put("fl.consent.strings", new JSONObject(params));
        }
        return json;
    }
}

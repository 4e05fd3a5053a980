/*
 * Payload holding one CCPA opt-out flag; toJson adds it under fl.ccpa.optout to the base JSON,
 * which already has fl.frame.version.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class CcpaOptOutPayload extends BasePayload {

    public final boolean ccpaOptOut;

    public CcpaOptOutPayload(final boolean ccpaOptOutParam) {
        this.ccpaOptOut = ccpaOptOutParam;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("fl.ccpa.optout", this.ccpaOptOut);
        return jsonObject;
    }
}

/*
 * A final payload type that adds nothing: toJson returns the base class's JSON unchanged.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload extends BasePayload {
    @Override
    public final JSONObject toJson() throws JSONException {
        return super.toJson();
    }
}

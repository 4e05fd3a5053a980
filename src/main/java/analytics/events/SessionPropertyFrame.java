/*
 * Payload with a mutable name and value pair written into the base JSON; a field left null is
 * omitted, because org.json's put drops null values.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionPropertyFrame extends BasePayload {
    public String paramName;

    public String paramValue;

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject json = super.toJson();

        json.put("fl.session.property.param.name", paramName);
        json.put("fl.session.property.param.value", paramValue);

        return json;
    }
}

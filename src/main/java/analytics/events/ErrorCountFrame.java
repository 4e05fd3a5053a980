/*
 * Carries one error count and adds it to the base payload's JSON under the "fl.error.count" key.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorCountFrame extends BasePayload {

    public final int errorCount;

    public ErrorCountFrame(int errorCount) {
        super();
        this.errorCount = errorCount;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.error.count", errorCount);
        return json;
    }

}

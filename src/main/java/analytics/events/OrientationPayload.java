/*
 * Payload carrying the app orientation as an int under fl.app.orientation.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrientationPayload extends BasePayload {
    public final int orientation;

    public OrientationPayload(final int orientationParam) {
        // Negative inputs are clamped to 0 (-1 is stored as 0); zero and positive values pass
        // through unchanged.
        orientation = (orientationParam < 0) ? 0 : orientationParam;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("fl.app.orientation", orientation);
        return jsonObject;
    }
}

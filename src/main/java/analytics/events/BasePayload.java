/*
 * Base for frame payloads: each subclass's JSON starts from an object holding the frame version,
 * which defaults to 1.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePayload implements FramePayload {

    public int frameVersion = 1;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fl.frame.version", frameVersion);
        return jsonObject;
    }
}

package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The previous and current app state codes of an APP_STATE frame.
 */
public final class DimensionPair extends BasePayload {
    public final int previous;
    public final int current;

    public DimensionPair(int previous, int current) {
        this.previous = previous;
        this.current = current;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.app.previous.state", previous);
        json.put("fl.app.current.state", current);
        return json;
    }
}

package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an origin and its attributes as an ORIGIN_ATTRIBUTE frame.
 */
public final class LaunchObserver implements Callback<OriginAttributeObserver> {
    @Override
    public void onEvent(final OriginAttributeObserver origin) {
        StreamingManager.getInstance().sendFrame(new OriginAttributeProvider(new BasePayload() {
            @Override
            public JSONObject toJson() throws JSONException {
                JSONObject json = super.toJson();
                json.put("fl.origin.attribute.name", origin.origin);
                json.put("fl.origin.attribute.parameters", new JSONObject(origin.attributes));
                return json;
            }
        }));
    }
}

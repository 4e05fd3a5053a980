package analytics.events;

import com.flurry.sdk.al;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the device ids as a REPORTED_ID frame.
 */
public final class DeviceObserver implements Callback<KeyValueStore> {
    @Override
    public void onEvent(final KeyValueStore ids) {
        StreamingManager.getInstance().sendFrame(new ReportedIdEvent(new BasePayload() {
            @Override
            public JSONObject toJson() throws JSONException {
                JSONObject json = super.toJson();
                JSONObject idJson = new JSONObject();
                for (Map.Entry<al, String> entry : ids.getEntries().entrySet()) {
                    idJson.put(entry.getKey().g, entry.getValue());
                }
                json.put("fl.reported.id", idJson);
                return json;
            }
        }));
    }
}

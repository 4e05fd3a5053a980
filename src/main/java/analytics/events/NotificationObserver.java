package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the notification state as a NOTIFICATION frame.
 */
public final class NotificationObserver implements Callback<NameFlagPair> {
    @Override
    public void onEvent(final NameFlagPair notification) {
        StreamingManager.getInstance().sendFrame(new NotificationReport(new BasePayload() {
            @Override
            public JSONObject toJson() throws JSONException {
                JSONObject json = super.toJson();
                json.put("fl.notification.key", notification.name);
                json.put("fl.notification.enabled", notification.flag);
                return json;
            }
        }));
    }
}

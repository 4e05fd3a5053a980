package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimeZoneInfo extends BasePayload {
    public final String timezoneId;

    public TimeZoneInfo(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.timezone.value", timezoneId);
        return json;
    }
}

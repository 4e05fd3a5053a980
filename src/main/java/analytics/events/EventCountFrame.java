/*
 * Holds an event count and a completeness flag and adds both to the base payload's JSON.
 * EventLimitFilter builds one on each flush, setting the flag true only when no event was dropped.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventCountFrame extends BasePayload {

    public final int eventCount;

    public final boolean eventSetComplete;

    public EventCountFrame(int eventCount, boolean eventSetComplete) {
        super();
        this.eventCount = eventCount;
        this.eventSetComplete = eventSetComplete;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.event.count", eventCount);
        json.put("fl.event.set.complete", eventSetComplete);
        return json;
    }

}

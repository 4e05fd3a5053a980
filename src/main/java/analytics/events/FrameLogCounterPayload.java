/*
 * Payload carrying one long counter, which toJson adds under fl.frame.log.counter next to the base
 * frame version.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class FrameLogCounterPayload extends BasePayload {

    public final long frameLogCounter;

    public FrameLogCounterPayload(final long frameLogCounter) {
        this.frameLogCounter = frameLogCounter;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("fl.frame.log.counter", frameLogCounter);
        return jsonObject;
    }
}

/*
 * Payload carrying a flush code and a reason, written by toJson as fl.flush.frame.code and
 * fl.flush.frame.reason.
 */
package analytics.events;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlushFramePayload extends BasePayload {

    /**
     * The 0 and "Unknown" initial values are always overwritten by the only constructor, so they
     * never reach the JSON.
     */
    public int flushCode = 0;

    public String flushReason = "Unknown";

    public FlushFramePayload(final int flushCode, @NonNull final String flushReason) {
        this.flushCode = flushCode;
        this.flushReason = flushReason;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("fl.flush.frame.code", flushCode);
        jsonObject.put("fl.flush.frame.reason", flushReason);
        return jsonObject;
    }
}

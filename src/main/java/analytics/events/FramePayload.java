/*
 * Contract for anything that can write itself as a frame's JSON body.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public interface FramePayload {

    JSONObject toJson() throws JSONException;
}

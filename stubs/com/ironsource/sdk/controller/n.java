// Stand-in for the ad SDK's JS message (IronSource's com.ironsource.sdk.controller.n, not
// served): the call's params and its success and fail callback names.
package com.ironsource.sdk.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class n {
    public final JSONObject params;
    public final String success;
    public final String fail;

    public n(String json) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(json);
        } catch (JSONException | NullPointerException ex) {
            parsed = new JSONObject();
        }
        params = parsed;
        success = parsed.optString("success", null);
        fail = parsed.optString("fail", null);
    }

    /** A fresh answer carrying the call's params. */
    public JSONObject a() throws JSONException {
        return new JSONObject(params.toString());
    }
}

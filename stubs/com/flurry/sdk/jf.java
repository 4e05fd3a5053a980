/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import analytics.events.BasePayload;

/** The payload of a USER_PROPERTY frame. */
public final class jf extends BasePayload {
    public final String OooO0Oo;
    public final String value;

    public jf(String name, String value) {
        this.OooO0Oo = name;
        this.value = value;
    }

    @Override
    public org.json.JSONObject toJson() throws org.json.JSONException {
        org.json.JSONObject json = super.toJson();
        json.put("fl.user.property.key", OooO0Oo);
        json.put("fl.user.property.value", value);
        return json;
    }
}

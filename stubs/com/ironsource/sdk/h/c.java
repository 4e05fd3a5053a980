// Stand-in for the ad SDK's cache entry (IronSource's com.ironsource.sdk.h.c, not served): a file
// or folder of the ad cache, described to the page as JSON.
package com.ironsource.sdk.h;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class c extends File {
    public c(String folder, String name) {
        super(folder, name);
    }

    public c(String folder) {
        super(folder);
    }

    public JSONObject a() throws JSONException {
        return new JSONObject().put("path", getParent()).put("name", getName()).put("exists", exists());
    }
}

// Stand-in for part of the Smaato ad SDK (not served): a VAST verification: its vendor and
// script resources.
package com.smaato.sdk.video.vast.model;

import java.util.List;

public class Verification {
    public final String vendor;
    public final List<String> javaScriptResources;

    public Verification(String vendor, List<String> javaScriptResources) {
        this.vendor = vendor;
        this.javaScriptResources = javaScriptResources;
    }
}

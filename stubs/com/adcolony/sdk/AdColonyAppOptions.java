// Stand-in for the AdColony SDK (4.x), which is not served: only the members the ad code calls; every request answers not filled.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        return this;
    }
}

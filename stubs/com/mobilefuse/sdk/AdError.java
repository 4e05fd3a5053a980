// Stand-in for the MobileFuse SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mobilefuse.sdk;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}

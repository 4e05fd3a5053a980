// Stand-in for the ironSource mediation SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final IronSourceError NO_FILL = new IronSourceError(509, "No ads to show");
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}

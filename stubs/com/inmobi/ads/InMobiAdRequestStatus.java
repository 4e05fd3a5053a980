// Stand-in for the InMobi SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_FILL }

    public static final InMobiAdRequestStatus NO_FILL = new InMobiAdRequestStatus(StatusCode.NO_FILL);
    private final StatusCode code;

    public InMobiAdRequestStatus(StatusCode code) {
        this.code = code;
    }

    public StatusCode getStatusCode() {
        return code;
    }

    public String getMessage() {
        return "No fill";
    }
}

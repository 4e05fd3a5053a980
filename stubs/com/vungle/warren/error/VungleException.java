// Stand-in for the Vungle SDK (6.x), which is not served: only the members the ad code calls; every load answers no fill.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    private final int code;

    public VungleException(int code) {
        super("No ad available");
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }

    public static VungleException noFill() {
        return new VungleException(NO_SERVE);
    }
}

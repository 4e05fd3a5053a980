/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

/** A network state snapshot. */
public final class au {
    public enum a {
        NONE_OR_UNKNOWN(0), NETWORK_AVAILABLE(1), WIFI(2), CELL(3);
        public final int e;

        a(int code) {
            this.e = code;
        }
    }

    public final a OooO0O0;
    public final boolean OooO0OO;
    public final String OooO0Oo;
    public final String OooO0o0;
    public final String OooO0o;
    public final String OooO0oO;
    public final String OooO0oo;
    public final String OooO;
    public final int OooOO0;

    public au(a type, boolean connected, String cellularName, String networkOperator, String simOperator,
              String simId, String simName, String band, int signalStrength) {
        OooO0O0 = type;
        OooO0OO = connected;
        OooO0Oo = cellularName;
        OooO0o0 = networkOperator;
        OooO0o = simOperator;
        OooO0oO = simId;
        OooO0oo = simName;
        OooO = band;
        OooOO0 = signalStrength;
    }

    @Override
    public String toString() {
        return OooO0O0 + (OooO0OO ? " connected" : " disconnected");
    }
}

/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

/** Outcome of a config fetch. */
public final class cb {
    public enum a { SUCCEED, NO_CHANGE, IO, AUTHENTICATE, UNKNOWN_CERTIFICATE, OTHER }

    public static final cb OooO0OO = new cb(a.SUCCEED, null);

    public final a OooO0O0;
    public final String message;

    public cb(a kind, String message) {
        this.OooO0O0 = kind;
        this.message = message;
    }

    @Override
    public String toString() {
        return OooO0O0 + (message != null ? ": " + message : "");
    }
}

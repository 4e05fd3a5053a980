/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

/** App state. */
public enum p {
    UNKNOWN(0), FOREGROUND(1), BACKGROUND(2);
    public final int d;

    p(int code) {
        this.d = code;
    }
}

/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

/** The CCPA state. */
public final class s {
    public enum a { OPT_IN, OPT_OUT }

    public final a OooO00o;

    public s(a state) {
        this.OooO00o = state;
    }
}

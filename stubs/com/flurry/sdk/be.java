/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

/** Internal metrics hooks: the agent calls them without data, so they only count. */
public final class be {
    public static int dropCount;
    public static int stateChangeCount;

    public static void OooO0o0() {
        dropCount++;
    }

    public static void OooO0oO() {
        stateChangeCount++;
    }
}

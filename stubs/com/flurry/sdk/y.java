/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

/** Reserved error ids. */
public enum y {
    UNCAUGHT_EXCEPTION_ID("uncaught");
    public final String c;

    y(String id) {
        this.c = id;
    }
}

/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

/** Kinds of device id. */
public enum al {
    ANDROID_ID("AndroidId"), INSTALL_ID("InstallId");
    public final String g;

    al(String type) {
        this.g = type;
    }
}

// Stand-in for the ad SDK's error (IronSource's com.ironsource.sdk.g.e, not served): a message.
package com.ironsource.sdk.g;

public class e {
    public final String a;

    public e(String message) {
        a = message;
    }
}

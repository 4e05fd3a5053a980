/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import android.os.Bundle;

/** An activity lifecycle event: its kind and extras (activity_name, trim_memory_level). */
public final class ao {
    public enum a { CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED, APP_BACKGROUND, TRIM_MEMORY }

    public final a OooO00o;
    public final Bundle OooO0O0;

    public ao(a kind, Bundle extras) {
        this.OooO00o = kind;
        this.OooO0O0 = extras;
    }
}

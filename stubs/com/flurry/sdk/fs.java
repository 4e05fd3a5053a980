/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import analytics.events.Report;

/** A policy that sees every frame passing the policy module. */
public interface fs {
    enum a {
        REASON_SESSION_FINALIZE("session.finalize"), REASON_FORCE_FLUSH("force.flush");
        public final String j;

        a(String reason) {
            this.j = reason;
        }
    }

    void OooO00o(Report report);
}

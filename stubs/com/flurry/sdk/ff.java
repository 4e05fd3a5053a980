/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import analytics.events.Report;

/** A stage of the frame chain that takes frames from the stage before it. */
public interface ff {
    enum a { QUEUED, DISPATCHED }

    void OooO0Oo(Report report);

    a OooO0O0(Report report);

    void OooO0o(Report report);
}

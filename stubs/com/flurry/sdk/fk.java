/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import analytics.events.Report;
import analytics.events.SerialTaskExecutor;

/** A frame-chain module: handles each frame on its own serial queue and forwards it to its parent. */
public abstract class fk extends SerialTaskExecutor implements ff {
    public final ff next;

    public fk(String name, ff parent) {
        super(name, eq.OooO00o(eq.a.MODULE), false);
        this.next = parent;
    }

    /** Handles one frame. */
    public abstract void OooO00o(Report report);

    public void OooO(Runnable r) {
        submit(r);
    }

    /** Passes a frame on to the parent stage. */
    public void OooOOo(Report report) {
        if (next != null) {
            next.OooO0Oo(report);
        }
    }

    @Override
    public void OooO0Oo(Report report) {
        OooO00o(report);
    }

    @Override
    public ff.a OooO0O0(Report report) {
        return next != null ? next.OooO0O0(report) : ff.a.DISPATCHED;
    }

    /** Flush: queued behind the frames already taken, then passed on. */
    @Override
    public void OooO0o(final Report report) {
        OooO(new Runnable() {
            @Override
            public void run() {
                if (next != null) {
                    next.OooO0o(report);
                }
            }
        });
    }
}

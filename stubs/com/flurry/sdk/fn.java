/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import analytics.events.Report;

/** A drop rule of the frame chain. */
public interface fn {
    enum b {
        DO_NOT_DROP("do.not.drop"),
        DROP_CUSTOM_EVENT_NAME_LIMIT("custom.event.name.limit"),
        DROP_EMPTY_EVENT_NAME("empty.event.name"),
        DROP_CUSTOM_EVENT_COUNT_EXCEEDED("custom.event.count.exceeded"),
        DROP_STANDARD_EVENTS_COUNT_EXCEEDED("standard.events.count.exceeded"),
        DROP_END_WITHOUT_START("timed.event.end.without.start"),
        DROP_EMPTY_PROPERTY_NAME("empty.user.property.name"),
        DROP_PROPERTY_COUNT_EXCEEDED("user.property.count.exceeded"),
        DROP_PROPERTY_NAME_LIMIT("user.property.name.limit");
        public final String n;

        b(String reason) {
            this.n = reason;
        }
    }

    /** A rule's verdict, with an extra frame to send before the kept one. */
    final class OooO00o {
        public final b OooO00o;
        public final Report OooO0O0;

        public OooO00o(b reason, Report extra) {
            this.OooO00o = reason;
            this.OooO0O0 = extra;
        }
    }

    OooO00o OooO00o = new OooO00o(b.DO_NOT_DROP, null);
    OooO00o OooO0O0 = new OooO00o(b.DROP_CUSTOM_EVENT_NAME_LIMIT, null);
    OooO00o OooO0OO = new OooO00o(b.DROP_EMPTY_EVENT_NAME, null);
    OooO00o OooO0Oo = new OooO00o(b.DROP_CUSTOM_EVENT_COUNT_EXCEEDED, null);
    OooO00o OooO0o0 = new OooO00o(b.DROP_STANDARD_EVENTS_COUNT_EXCEEDED, null);
    OooO00o OooO0o_4 = new OooO00o(b.DROP_END_WITHOUT_START, null);
    OooO00o OooOO0 = new OooO00o(b.DROP_EMPTY_PROPERTY_NAME, null);
    OooO00o OooOO0O = new OooO00o(b.DROP_PROPERTY_COUNT_EXCEEDED, null);
    OooO00o OooOO0o = new OooO00o(b.DROP_PROPERTY_NAME_LIMIT, null);

    OooO00o OooO00o(Report report);

    void a();
}

/* Stand-in for the analytics library's public class of this name (the 13.x Standard Events API is not served): only the members the app calls. */
package com.flurry.android;

public enum FlurryEventRecordStatus {
    kFlurryEventFailed, kFlurryEventRecorded, kFlurryEventUniqueCountExceeded, kFlurryEventParamsCountExceeded,
    kFlurryEventLogCountExceeded, kFlurryEventLoggingDelayed, kFlurryEventParamsMismatched
}

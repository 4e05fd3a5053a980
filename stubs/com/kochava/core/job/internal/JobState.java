// Stand-in for the consent library's core JobState (com.kochava.core), written from its callers.
package com.kochava.core.job.internal;

public enum JobState {
    Pending,
    Started,
    Completed
}

// Stand-in for the consent library's core TaskState (com.kochava.core), written from its callers.
package com.kochava.core.task.internal;

public enum TaskState {
    Pending,
    Queued,
    Delayed,
    Started,
    Completed
}

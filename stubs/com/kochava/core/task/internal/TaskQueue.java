// Stand-in for the consent library's core TaskQueue (com.kochava.core), written from its callers:
// the queues a task runs on; an ordered queue starts one task at a time, in order.
package com.kochava.core.task.internal;

public enum TaskQueue {
    UI(false),
    Worker(false),
    IO(true);

    public final boolean ordered;

    TaskQueue(final boolean ordered) {
        this.ordered = ordered;
    }
}

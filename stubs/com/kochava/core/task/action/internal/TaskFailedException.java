// Stand-in for the consent library's core TaskFailedException (com.kochava.core): a task's action
// failed and the task ends unsucceeded.
package com.kochava.core.task.action.internal;

public final class TaskFailedException extends Exception {
    public TaskFailedException(final String message) {
        super(message);
    }
}

// Stand-in for the store library's (Play Core 1.x, not served) unchecked wrapper of a failed
// task's exception, thrown by Task.getResult.
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {

	public RuntimeExecutionException(Throwable cause) {
		super(cause);
	}
}

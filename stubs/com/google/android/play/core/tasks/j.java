// Stand-in for the store library's (Play Core 1.x, not served) base of exceptions that carry an
// error code.
package com.google.android.play.core.tasks;

public abstract class j extends Exception {

	public j(String message) {
		super(message);
	}

	public abstract int getErrorCode();
}

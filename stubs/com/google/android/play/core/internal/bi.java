// Stand-in for the store library's (Play Core 1.x, not served) error of a failed reflective access.
package com.google.android.play.core.internal;

public class bi extends RuntimeException {

	public bi(String message) {
		super(message);
	}

	public bi(String message, Throwable cause) {
		super(message, cause);
	}
}

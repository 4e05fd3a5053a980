// Stand-in for the store library's (Play Core 1.x, not served) error of a malformed patch.
package com.google.android.play.core.internal;

public class bq extends RuntimeException {

	public bq(String message) {
		super(message);
	}
}

// Stand-in for the store library's (Play Core 1.x, not served) error of a failed class-loader patch.
package com.google.android.play.core.internal;

public class bf extends RuntimeException {

	public bf(String message) {
		super(message);
	}
}

// Stand-in for the store library's (Play Core 1.x, not served) error given to queued calls when
// binding to the store's service fails.
package com.google.android.play.core.internal;

public class ar extends Exception {

	public ar() {
		super("Failed to bind to the service.");
	}
}

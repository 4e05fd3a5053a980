// Stand-in for the store library's (Play Core 1.x, not served) review handle: the pending intent
// of the store's review dialog, as the review service hands it over.
package com.google.android.play.core.review;

import android.app.PendingIntent;

public final class ReviewInfo {

	public final PendingIntent pendingIntent;

	public ReviewInfo(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}

	public static ReviewInfo create(PendingIntent pendingIntent) {
		return new ReviewInfo(pendingIntent);
	}

	public PendingIntent getPendingIntent() {
		return pendingIntent;
	}
}

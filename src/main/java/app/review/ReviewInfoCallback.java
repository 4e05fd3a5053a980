/*
 * Turns the review service's reply bundle into a ReviewInfo for the waiting task, after the base
 * callback has unbound the service.
 */
package app.review;

import app.update.service.PlayCoreLogger;
import tasks.impl.TaskCompletionSource;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.review.ReviewInfo;

/** Completes {@link #taskSource} with a {@link ReviewInfo} built from the received bundle. */
public final class ReviewInfoCallback extends TaskBinderCallback<ReviewInfo> {

  public ReviewInfoCallback(ReviewSession session, TaskCompletionSource taskSource) {
    super(session, new PlayCoreLogger("OnRequestInstallCallback"), taskSource);
  }

  @Override
  public final void onReviewInfoBundle(Bundle bundle) throws RemoteException {
    // The base call unbinds and logs first, so the service is released even if reading the bundle
    // throws.
    super.onReviewInfoBundle(bundle);
    // A missing "confirmation_intent" entry yields a null PendingIntent, which is passed to
    // ReviewInfo.create.
    PendingIntent reviewIntent = (PendingIntent) bundle.get("confirmation_intent");
    taskSource.trySetResult(ReviewInfo.create(reviewIntent));
  }
}

/*
 * Sends one in-app review info request to the bound review service. The reply is routed through a
 * ReviewInfoCallback into the second completion source, and that source is failed if the remote
 * call throws.
 */
package app.review;

import app.update.service.TaskRunnable;
import app.update.settings.ApiUtils;
import tasks.impl.TaskCompletionSource;

import android.os.RemoteException;

/** Requests in-app review info from the review service. */
public final class ReviewFlowRequest extends TaskRunnable {

    public final ReviewSession reviewSession;
    public final TaskCompletionSource completionSource;

    /**
     * The first completion source goes to TaskRunnable; the second is the one that this request
     * and its callback complete.
     */
    public ReviewFlowRequest(ReviewSession reviewSession, TaskCompletionSource completionSource, TaskCompletionSource completionSource2) {
        super(completionSource);
        this.reviewSession = reviewSession;
        this.completionSource = completionSource2;
    }

    @Override
    public final void doWork() {
        try {
            this.reviewSession.service.getBoundService()
                    .requestReviewFlow(ReviewSession.getPackageName(this.reviewSession), ApiUtils.getServiceName("review"),
                            new ReviewInfoCallback(this.reviewSession, this.completionSource));
        } catch (RemoteException e) {
            ReviewSession.getLogger().error(e, "error requesting in-app review for %s", ReviewSession.getPackageName(this.reviewSession));
            // The RemoteException is wrapped and set on the task, so callers waiting on it see the
            // failure, since no callback will arrive.
            this.completionSource.trySetException(new RuntimeException(e));
        }
    }
}

/*
 * Base binder callback for review requests that holds the session, logger and task source. On a
 * reply it unbinds the session's service and logs. ReviewInfoCallback calls it first and then
 * completes taskSource.
 */
package app.review;

import app.update.service.BinderCallbackStub;
import app.update.service.PlayCoreLogger;
import tasks.impl.TaskCompletionSource;

import android.os.Bundle;
import android.os.RemoteException;

public class TaskBinderCallback<T> extends BinderCallbackStub {
    public final PlayCoreLogger logger;
    public final TaskCompletionSource<T> taskSource;
    public final ReviewSession reviewSession;

    public TaskBinderCallback(ReviewSession session, PlayCoreLogger logger, TaskCompletionSource<T> taskSource) {
        this.reviewSession = session;
        this.logger = logger;
        this.taskSource = taskSource;
    }

    @Override
    public void onReviewInfoBundle(Bundle bundle) throws RemoteException {
        // The connection is released as soon as a reply arrives, before the subclass handles the
        // bundle.
        reviewSession.service.unbind();
        logger.debug("onGetLaunchReviewFlowInfo");
    }
}

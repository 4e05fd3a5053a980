package app.review;

import tasks.impl.Task;
import tasks.impl.TaskCompletionSource;
import tasks.impl.Tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

/** Asks the bound review service for the flow and shows it through the dialog wrapper activity. */
public final class DefaultReviewManager implements ReviewManager {

    public final ReviewSession reviewSession;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DefaultReviewManager(ReviewSession reviewSession) {
        this.reviewSession = reviewSession;
    }

    @NonNull
    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        if (reviewSession.service == null) {
            return Tasks.forException(new PlayStoreUnavailableException());
        }
        TaskCompletionSource<ReviewInfo> completionSource = new TaskCompletionSource<>();
        reviewSession.service.runWhenBound(new ReviewFlowRequest(reviewSession, completionSource, completionSource));
        return completionSource.getTask();
    }

    @NonNull
    @Override
    public Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo reviewInfo) {
        TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", reviewInfo.getPendingIntent());
        intent.putExtra("result_receiver", new ResultReceiver(handler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // The flow gives no outcome: the task completes whether or not a review was left.
                completionSource.trySetResult(null);
            }
        });
        activity.startActivity(intent);
        return completionSource.getTask();
    }
}

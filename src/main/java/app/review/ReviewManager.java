package app.review;

import tasks.impl.Task;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;

/** Entry-point for in-app review flow. */
public interface ReviewManager {
    /**
     * Requests the {@link ReviewInfo} needed to launch the in-app review flow.
     *
     * @return {@link Task} for the in-app review {@link ReviewInfo}
     */
    @NonNull
    Task<ReviewInfo> requestReviewFlow();

    /**
     * Launches the in-app review flow.
     *
     * @param activity Activity to use as the context parent
     * @param reviewInfo {@link ReviewInfo} for the in-app flow
     * @return {@link Task} for the in-app review flow
     */
    @NonNull
    Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo reviewInfo);
}

package app.review;

import app.update.common.ContextHelper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

/** Creates {@link ReviewManager} instances. */
public class ReviewManagerFactory {

    /**
     * Creates a {@link ReviewManager} for initiating the in-app review process.
     *
     * @param context the context to use
     */
    @NonNull
    public static ReviewManager create(@NonNull Context context) {
        // Called with the context as passed in, before it is swapped for the application context
        // held by the session.
        PlayCoreDialogWrapperActivity.enableComponent(context);
        context = ContextHelper.getApplicationContext(context);
        return new DefaultReviewManager(new ReviewSession(context));
    }

}

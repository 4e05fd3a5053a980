package app.review;

import app.update.service.BinderConnection;
import app.update.service.InAppReviewService;
import app.update.service.InAppReviewStub;
import app.update.service.PlayCoreLogger;
import app.update.service.PlayStoreChecker;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * The connection to the store's review service; it exists only when the store app is installed.
 */
public final class ReviewSession {

    public static final PlayCoreLogger LOGGER = new PlayCoreLogger("ReviewService");
    public static final Intent SERVICE_INTENT =
            new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending");

    public final String packageName;
    @Nullable public final BinderConnection<InAppReviewService> service;

    public ReviewSession(Context context) {
        this.packageName = context.getPackageName();
        this.service = PlayStoreChecker.isInstalled(context)
                ? new BinderConnection<>(context, LOGGER, "ReviewService", SERVICE_INTENT, InAppReviewStub::asInterface)
                : null;
    }

    public static String getPackageName(ReviewSession session) {
        return session.packageName;
    }

    public static PlayCoreLogger getLogger() {
        return LOGGER;
    }
}

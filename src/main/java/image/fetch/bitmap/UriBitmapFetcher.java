/*
 * Fetches one Bitmap from a URI, optionally POSTing a JSON body, and turns the raw result into a
 * BitmapResult. fetch calls fetchBitmap and records the error, duration, URL and whether a bitmap
 * arrived in a fresh log. It then hands off to buildResult, which asks the OutcomeHandler for a
 * verdict and chooses the retry delay.
 */
package image.fetch.bitmap;

import app.json.value.JsonObjectWrapper;
import app.json.value.JsonStore;
import app.json.value.JsonValue;
import app.net.response.LoadOutcome;
import app.util2.ApiService;
import app.util2.JsonUtils;
import image.fetch.base.BaseFetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.IOException;

@AnyThread
public final class UriBitmapFetcher
        extends BaseFetcher
        implements BitmapFetcher {


    public UriBitmapFetcher(
            @NonNull final Context context,
            @NonNull final Uri uri,
            @Nullable final JsonValue requestBody
    ) {

        super(context, uri, requestBody);
    }

    @NonNull
    public static BitmapFetcher create(
            @NonNull final Context context,
            @NonNull final Uri uri
    ) {
        // Passes no request body, so fetches use GET.
        return new UriBitmapFetcher(context, uri, null);
    }


    @NonNull
    @WorkerThread
    @Override
    public final synchronized BitmapResult fetch(final int attempt, @NonNull final OutcomeHandler outcomeHandler) {

        final long start = ApiService.now();
        final JsonStore log = JsonObjectWrapper.createEmpty();

        // ########### now fetch from the network

        Bitmap bitmap = null;
        // On the error path, the return expression in the catch, including buildResult, is
        // evaluated before the finally block adds duration, url and response. Those entries still
        // end up in the returned result, because the result holds the same log object. On success,
        // the finally block runs first.
        try {
            try {
                bitmap = fetchBitmap(
                        log,
                        context,
                        uri,
                        headers,
                        requestBody);

            } catch (IOException e) {
                log.putString("error", JsonUtils.orDefault(e.getMessage(), ""));
                return buildResult(attempt, outcomeHandler, log, false, null);
            }
        } finally {
            log.putDouble("duration", ApiService.toSeconds(ApiService.now() - start));
            log.putString("url", uri.toString());
            log.putBoolean("response", (bitmap != null));
        }

        return buildResult(attempt, outcomeHandler, log, true, bitmap);
    }

    public final BitmapResult buildResult(
            final int attempt,
            @NonNull final OutcomeHandler outcomeHandler,
            @NonNull final JsonStore log,
            final boolean success,
            @Nullable final Bitmap bitmap
    ) {

        final LoadOutcome outcome = outcomeHandler.evaluate(attempt, success, bitmap);

        // A successful verdict without a bitmap still yields a failure result.
        if (outcome.isSuccess() && bitmap != null) {
            return BitmapFetchResult.ofBitmap(log, bitmap);
        } else {
            final long delay = outcome.getDelay();
            // A negative delay asks for the default schedule: attempt 2 with delay -1 gives 10000
            // from backoffDelay. A delay of 0 or more is used as it is.
            if (delay < 0L) {
                return BitmapFetchResult.ofFailure(outcome.shouldRetry(), backoffDelay(attempt), log);
            } else {
                return BitmapFetchResult.ofFailure(outcome.shouldRetry(), delay, log);
            }
        }
    }
}

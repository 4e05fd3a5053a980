/*
 * Runs one fetch of the configured URI through the base class's fetchResult and records timing,
 * URL, reply and any IOException message in a fresh JSON log. It then lets the caller's Fetcher
 * decide success, retry and delay. load drives the attempt, and buildResponse turns the Fetcher's
 * LoadOutcome into a Response, falling back to the base class's backoffDelay when the outcome asks
 * for a negative delay. Repeating attempts is left to the caller, which passes the attempt number
 * in.
 */
package app.net.response;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.json.value.JsonObjectWrapper;
import app.json.value.JsonStore;
import app.json.value.JsonValue;
import app.json.value.JsonValueImpl;
import image.fetch.base.BaseFetcher;
import app.util2.ApiService;
import app.util2.JsonUtils;

import java.io.IOException;

/**
 * Loads data from a backing API using a standardized approach.
 */
@AnyThread
public final class UriLoaderImpl extends BaseFetcher implements UriLoader {

    public UriLoaderImpl(@NonNull Context context,
                         @NonNull Uri uri,
                         @Nullable JsonValue requestBody) {
        super(context, uri, requestBody);
    }

    @NonNull
    public static UriLoader create(@NonNull Context context,
                                   @NonNull Uri uri,
                                   @NonNull JsonValue requestBody) {
        return new UriLoaderImpl(context, uri, requestBody);
    }

    @Override
    @NonNull
    @WorkerThread
    public final synchronized Response load(final int retry, @NonNull final Fetcher fetcher) {
        final long start = ApiService.now();
        final JsonStore log = JsonObjectWrapper.createEmpty();
        // Keeps a non-null value for the log and the Fetcher when fetchResult throws.
        JsonValue result = JsonValueImpl.ofString("");

        try {
            final JsonValue response = fetchResult(log, context, uri, headers, requestBody);
            result = response;
        } catch (IOException e) {
            log.putString("error", JsonUtils.getString(e.getMessage(), ""));
            // The return expression is evaluated before the finally block, so on this path the
            // Fetcher is consulted and the Response built before duration, url and response are
            // written into the log.
            return buildResponse(retry, fetcher, log, false, result);
        } finally {
            final long duration = ApiService.now() - start;
            log.putDouble("duration", ApiService.elapsedMillis(duration));
            log.putString("url", uri.toString());
            log.putValue("response", result);
        }
        // Here the finally block has already run, so the log holds duration, url and response when
        // the Response is built.
        return buildResponse(retry, fetcher, log, true, result);
    }

    public final Response buildResponse(
            int retry,
            @NonNull Fetcher fetcher,
            @NonNull JsonStore log,
            boolean success,
            @NonNull JsonValue result
    ) {
        // The success flag only says whether fetchResult returned without an IOException. The
        // Fetcher alone decides the outcome, so a returned body can still become a failure.
        final LoadOutcome outcome = fetcher.evaluate(retry, success, result);
        if (outcome.isSuccess()) {
            return ResponseImpl.ofSuccess(log, result);
        } else {
            // A negative delay means use the backoff for this attempt. For example,
            // LoadOutcomeImpl.retry() gives -1, so backoffDelay(retry) is used, while failure()
            // gives 0, which passes through unchanged.
            return ResponseImpl.ofFailure(
                    outcome.shouldRetry(),
                    (outcome.getDelay() < 0) ?
                            backoffDelay(retry) : outcome.getDelay(),
                    log
            );
        }
    }

}

/*
 * Contract for a fetcher that takes headers through put and returns a BitmapResult for a numbered
 * attempt, judged by an OutcomeHandler.
 */
package image.fetch.bitmap;

import image.fetch.base.RequestParams;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Fetcher for bitmap responses such as images.
 */
@AnyThread
public
interface BitmapFetcher
        extends RequestParams {

    @WorkerThread
    @NonNull
    BitmapResult fetch(final int attempt, @NonNull final OutcomeHandler handler);
}

package image.fetch.base;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Sets request parameters (headers) of a fetcher.
 */
@AnyThread
public interface RequestParams {

    /**
     * Adds a request header; BaseFetcher keeps the last value given per key.
     */
    void put(@NonNull final String key, @NonNull final String value);
}

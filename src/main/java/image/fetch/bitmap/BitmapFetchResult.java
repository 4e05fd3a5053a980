/*
 * Pairs the base outcome fields with an optional Bitmap. The two factories build the success and
 * failure shapes that UriBitmapFetcher.buildResult returns.
 */
package image.fetch.bitmap;

import app.json.value.JsonStore;
import image.fetch.base.BaseFetchResult;

import android.graphics.Bitmap;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Result of a bitmap fetch; holds the bitmap on success.
 *
 * @see BaseFetchResult
 */
@AnyThread
public class BitmapFetchResult
        extends BaseFetchResult
        implements
        BitmapResult {

    @Nullable
    public final Bitmap bitmap;

    public BitmapFetchResult(
            final boolean success,
            final boolean cached,
            final long duration,
            @NonNull final JsonStore log,
            @Nullable final Bitmap bitmap
    ) {

        super(success, cached, duration, log);

        this.bitmap = bitmap;
    }

    /**
     * A success result reports not cached and zero duration, and keeps the given log.
     */
    @NonNull
    public static BitmapResult ofBitmap(
            @NonNull final JsonStore log,
            @NonNull final Bitmap bitmap) {

        return new BitmapFetchResult(true, false, 0L, log, bitmap);
    }

    /**
     * A failure result has no bitmap. The retry flag is stored in the cached slot and the delay in
     * the duration slot, so callers read them back through isCached() and getDuration().
     */
    @NonNull
    public static BitmapResult ofFailure(
            final boolean retry,
            final long duration,
            @NonNull final JsonStore log) {

        return new BitmapFetchResult(false, retry, duration, log, null);
    }

    /**
     * @throws IllegalStateException when {@code isSuccess()} returns {@code false}.
     */
    @NonNull
    @Override
    public final Bitmap getData() {
        
        // Both conditions are checked because the public constructor can pair success with a null
        // bitmap, or failure with a bitmap.
        if (bitmap == null || !isSuccess()) {
            throw new IllegalStateException("Data not accessible on failure.");
        }
        return bitmap;
    }
}

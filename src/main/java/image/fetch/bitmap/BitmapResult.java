package image.fetch.bitmap;

import image.fetch.base.FetchResult;

import android.graphics.Bitmap;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Exposes access to the loaded bitmap.
 * For all other qualities of responses, see {@link FetchResult}.
 * When the fetch was not successful then the data is not accessible.
 */
@AnyThread
public interface BitmapResult
        extends FetchResult {

    /**
     * BitmapFetchResult throws IllegalStateException here on failure, so check isSuccess() first.
     */
    @NonNull
    Bitmap getData();
}

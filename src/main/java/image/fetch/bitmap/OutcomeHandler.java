/*
 * Decides, from the attempt number, raw success flag and bitmap, whether a fetch succeeded,
 * whether to retry, and how long to wait.
 */
package image.fetch.bitmap;

import app.net.response.LoadOutcome;

import android.graphics.Bitmap;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public interface OutcomeHandler {

    @NonNull
    LoadOutcome evaluate(final int attempt, final boolean success, @Nullable final Bitmap bitmap);
}

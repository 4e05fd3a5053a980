/*
 * Read-only view of a fetch outcome: success, cached flag, duration and JSON log.
 */
package image.fetch.base;

import app.json.value.JsonStore;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface FetchResult {

    boolean isCached();

    long getDuration();

    @NonNull
    JsonStore getLog();

    boolean isSuccess();
}

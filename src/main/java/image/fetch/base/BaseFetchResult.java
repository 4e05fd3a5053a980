/*
 * Immutable carrier of a fetch outcome. The constructor stores the success flag, cached flag,
 * duration and JSON log in public final fields. The final getters return those fields unchanged,
 * so subclasses can add a payload but cannot change how these four values are reported.
 */
package image.fetch.base;

import app.json.value.JsonStore;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public abstract class BaseFetchResult
        implements
        FetchResult {

    public final boolean success;
    public final boolean cached;
    public final long duration;
    @NonNull
    public final JsonStore log;

    public BaseFetchResult(
            final boolean success,
            final boolean cached,
            final long duration,
            @NonNull final JsonStore log
    ) {
        this.success = success;
        this.cached = cached;
        this.duration = duration;
        this.log = log;
    }

    @Override
    public final boolean isCached() {
        return cached;
    }

    @Override
    public final long getDuration() {
        return duration;
    }

    @NonNull
    @Override
    public final JsonStore getLog() {
        return log;
    }

    @Override
    public final boolean isSuccess() {
        return success;
    }
}

/*
 * Immutable LoadOutcome holding three fixed values, with factories for the three usual verdicts:
 * final failure, retry and success.
 */
package app.net.response;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public final class LoadOutcomeImpl implements LoadOutcome {

    public final boolean success;
    public final boolean retryable;
    public final long delay;

    public LoadOutcomeImpl(
            boolean isSuccess,
            boolean shouldRetry,
            long retryDelay
    ) {
        this.success = isSuccess;
        this.retryable = shouldRetry;
        this.delay = retryDelay;
    }

    @NonNull
    public static LoadOutcome failure() {
        // Final failure: shouldRetry is false and the delay is 0.
        return new LoadOutcomeImpl(false, false, 0L);
    }

    @NonNull
    public static LoadOutcome retry() {
        // A delay of -1 is a marker: UriLoaderImpl.buildResponse replaces any negative delay with
        // backoffDelay(retry), so this retry waits the base class's backoff for that attempt
        // rather than a fixed time.
        return new LoadOutcomeImpl(false, true, -1L);
    }

    @NonNull
    public static LoadOutcome success() {
        return new LoadOutcomeImpl(true, false, 0L);
    }

    @Override
    public final boolean shouldRetry() {
        return retryable;
    }

    @Override
    public final long getDelay() {
        return delay;
    }

    @Override
    public final boolean isSuccess() {
        return success;
    }

}

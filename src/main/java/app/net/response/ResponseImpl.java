/*
 * FetchResult carrying a JSON payload alongside the base class's success, retry, delay and log
 * values. The two factories build the success and failure forms, and getData guards access to the
 * payload.
 */
package app.net.response;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.json.value.JsonStore;
import app.json.value.JsonValue;
import app.json.value.JsonValueImpl;
import image.fetch.base.BaseFetchResult;

@AnyThread
public final class ResponseImpl extends BaseFetchResult implements Response {

    @NonNull
    public final JsonValue data;

    public ResponseImpl(boolean success,
                        boolean retryable,
                        long retryDelay,
                        @NonNull JsonStore log,
                        @NonNull JsonValue data) {
        super(success, retryable, retryDelay, log);
        this.data = data;
    }

    @NonNull
    public static Response ofSuccess(@NonNull JsonStore log, @NonNull JsonValue data) {
        // Success responses never retry and carry zero delay.
        return new ResponseImpl(true, false, 0L, log, data);
    }

    @NonNull
    public static Response ofFailure(boolean retryable, long retryDelay, @NonNull JsonStore log) {
        return new ResponseImpl(
                false, retryable, retryDelay, log, JsonValueImpl.ofString("")
        );
    }

    /**
     * Callers must check isSuccess first: on any failure response this throws
     * IllegalStateException, so the payload set by ofFailure is never handed out.
     */
    @NonNull
    @Override
    public final JsonValue getData() {
        if (!isSuccess()) {
            throw new IllegalStateException("Data not accessible on failure.");
        }

        return data;
    }

}

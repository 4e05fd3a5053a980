/*
 * Judges a raw JSON reply, with its retry number and transport result, into a LoadOutcome.
 */
package app.net.response;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.json.value.JsonValue;

@AnyThread
public interface Fetcher {

    @NonNull
    LoadOutcome evaluate(int retry, boolean success, @NonNull JsonValue response);

}

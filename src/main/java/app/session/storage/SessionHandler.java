/*
 * Queued entry that sends itself to a URI with an attempt number and token, returning the
 * response, and gives its JSON record for storage.
 */
package app.session.storage;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.json.value.JsonStore;
import app.net.response.Response;

@AnyThread
public interface SessionHandler {

    @WorkerThread
    @NonNull Response createJob(
            @NonNull Context context,
            int attempt,
            @NonNull Uri requestUri,
            @NonNull String token);

    @NonNull JsonStore toRecord();
}

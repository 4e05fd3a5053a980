/*
 * Single-method contract for sending a consent request with a context, a retry count, a target URI
 * and a token, returning the response; marked for worker-thread use.
 */
package app.settings.payload;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.net.response.Response;

/**
 * Executes the request
 */
@AnyThread
public interface ConsentRequester {
    @NonNull
    @WorkerThread
    Response execute(@NonNull final Context context, final int retries, @NonNull final Uri uri,
                     @NonNull final String token);
}

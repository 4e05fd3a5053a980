package app.net.response;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import image.fetch.base.RequestParams;

/**
 * Loads data from a backing API using a standardized approach.
 */
@AnyThread
public interface UriLoader extends RequestParams {

    /**
     * Gets the Response after making the Request
     *
     * @param retry   The retry number
     * @param fetcher The Fetcher responsible for evaluating the Response
     * @return the Response
     */
    @NonNull
    @WorkerThread
    Response load(int retry, @NonNull Fetcher fetcher);

}

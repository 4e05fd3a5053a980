/*
 * Replaces each response body with a ProgressResponseBody keyed by the request URL. The listener
 * is therefore told about progress as the body is read, not when the response headers arrive.
 */
package app.network.download;

import app.network.progress.ProgressListener;
import app.network.progress.ProgressResponseBody;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class ProgressInterceptor implements Interceptor {
    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        Response.Builder builder = originalResponse.newBuilder();
        builder.body(new ProgressResponseBody(chain.request().url().url().toString(), originalResponse.body(), listener));
        return builder.build();
    }
}

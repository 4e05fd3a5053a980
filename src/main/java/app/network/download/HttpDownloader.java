/*
 * Sends one GET or POST request asynchronously and hands the response or failure to the caller's
 * OkHttp Callback. Each call builds its own client with the same interceptor stack as
 * ClientFactory: debug logging, the product header for whitelisted URLs, and progress events on
 * the default EventBus. Timeouts are fixed at 30 seconds for connect, read and write, and failed
 * connections are retried.
 */
package app.network.download;

import app.host.config.HostManager;

import app.strings.StringPool;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import com.github.dranorix.repository.beans.DownloadProgressEvent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpDownloader {
    /**
     * Media type for POST bodies, parsed once when the class loads from a pooled string.
     */
    public static final MediaType mediaType = MediaType.parse(StringPool.getString(-15546912202146L));

    public static void get(String url, Map<String, String> headers, Callback callback) {
        Request.Builder builder = new Request.Builder();
        // The headers map must not be null; an empty map adds nothing. addHeader appends, so a
        // name given twice is sent twice rather than replaced.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        builder.url(url);
        builder.get();
        
        Request request = builder.build();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HostManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // A new builder starts with its own connection pool and dispatcher, so no connections or
        // threads are shared between calls.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(loggingInterceptor);
        // Adds the product ID header for matching hosts
        clientBuilder.addInterceptor(new ProductHeaderInterceptor());
        // Posts download progress events
        clientBuilder.addInterceptor(new ProgressInterceptor((url1, bytesRead, contentLength, done) ->
                EventBus.getDefault().post(new DownloadProgressEvent(url1, bytesRead, contentLength, done))));
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        OkHttpClient client = clientBuilder.build();

        // enqueue returns at once; the callback later runs on an OkHttp dispatcher thread with
        // either the response or the IOException.
        client.newCall(request).enqueue(callback);
    }

    public static void post(String url, String content, Map<String, String> headers, Callback callback) {
        // The string is encoded with the charset named in mediaType, or UTF-8 when it names none.
        RequestBody body = RequestBody.create(mediaType, content);

        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        builder.url(url);
        builder.post(body);

        Request request = builder.build();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HostManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(loggingInterceptor);
        // Adds the product ID header for matching hosts
        clientBuilder.addInterceptor(new ProductHeaderInterceptor());
        // Posts download progress events
        clientBuilder.addInterceptor(new ProgressInterceptor((url1, bytesRead, contentLength, done) ->
                EventBus.getDefault().post(new DownloadProgressEvent(url1, bytesRead, contentLength, done))));
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        OkHttpClient client = clientBuilder.build();

        // The response body reaching the callback is the progress-wrapped one, so progress events
        // fire as the callback reads it.
        client.newCall(request).enqueue(callback);
    }
}

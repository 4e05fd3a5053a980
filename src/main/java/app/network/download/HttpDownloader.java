package app.network.download;

import app.host.config.HostManager;

import app.strings.StringPool;

import OooOO0O.OooOO0O_2;
import OooOO0O.o00000;
import OooOO0O.o000000;
import OooOO0O.o000000O;
import OooOO0O.o0O0O00;

import OooOOO0.OooO0O0.OooO00o.OooO0OO;

import com.github.dranorix.repository.beans.DownloadProgressEvent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpDownloader {
    /**
     * Shared by every post; the type is resolved once when the class loads.
     */
    public static final o0O0O00 mediaType = o0O0O00.OooO0o0(StringPool.getString(-15546912202146L));

    /**
     * Each call builds its own client, so these settings and interceptors apply only to this one
     * request. Every header entry is copied onto the request, and a null map throws
     * NullPointerException.
     */
    public static void get(String url, Map<String, String> headers, OooOO0O_2 callback) {
        o000000O.OooO00o builder = new o000000O.OooO00o();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.OooO00o(entry.getKey(), entry.getValue());
        }
        builder.OooOO0(url);
        builder.OooO0OO();
        
        o000000O request = builder.OooO0O0();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full bodies are logged only in debug builds; otherwise logging is off.
        loggingInterceptor.OooO0Oo(HostManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        o000000.OooO00o clientBuilder = new o000000.OooO00o();
        clientBuilder.OooO00o(loggingInterceptor);
        // Adds the product ID header for matching hosts
        clientBuilder.OooO00o(new ProductHeaderInterceptor());
        // Posts download progress events
        clientBuilder.OooO00o(new ProgressInterceptor((url1, bytesRead, contentLength, done) ->
                OooO0OO.OooO0OO().OooOO0O(new DownloadProgressEvent(url1, bytesRead, contentLength, done))));
        // All three timeouts are fixed at 30 seconds, unlike ClientFactory, which derives them
        // from its argument.
        clientBuilder.OooO0OO(30L, TimeUnit.SECONDS);
        clientBuilder.Oooo00o(30L, TimeUnit.SECONDS);
        clientBuilder.Oooo0O0(30L, TimeUnit.SECONDS);
        clientBuilder.Oooo0(true);
        o000000 client = clientBuilder.OooO0O0();

        client.OooO00o(request).OooOo00(callback);
    }

    /**
     * Same client setup as get, but the content string goes out as the body.
     */
    public static void post(String url, String content, Map<String, String> headers, OooOO0O_2 callback) {
        // The string is sent under the shared mediaType, whatever the content actually holds.
        o00000 body = o00000.OooO0OO(mediaType, content);

        o000000O.OooO00o builder = new o000000O.OooO00o();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.OooO00o(entry.getKey(), entry.getValue());
        }
        builder.OooOO0(url);
        builder.OooO0oO(body);

        o000000O request = builder.OooO0O0();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.OooO0Oo(HostManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        o000000.OooO00o clientBuilder = new o000000.OooO00o();
        clientBuilder.OooO00o(loggingInterceptor);
        // Adds the product ID header for matching hosts
        clientBuilder.OooO00o(new ProductHeaderInterceptor());
        // Posts download progress events
        clientBuilder.OooO00o(new ProgressInterceptor((url1, bytesRead, contentLength, done) ->
                OooO0OO.OooO0OO().OooOO0O(new DownloadProgressEvent(url1, bytesRead, contentLength, done))));
        clientBuilder.OooO0OO(30L, TimeUnit.SECONDS);
        clientBuilder.Oooo00o(30L, TimeUnit.SECONDS);
        clientBuilder.Oooo0O0(30L, TimeUnit.SECONDS);
        clientBuilder.Oooo0(true);
        o000000 client = clientBuilder.OooO0O0();

        client.OooO00o(request).OooOo00(callback);
    }
}

package app.network.download;

import app.host.config.HostManager;

import app.json.JsonProvider;

import OooOO0O.o000000;

import OooOOO0.OooO0O0.OooO00o.OooO0OO;

import OooOOOO.oo000o;

import androidx.annotation.NonNull;

import com.github.dranorix.repository.beans.DownloadProgressEvent;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public class ClientFactory {
    @NonNull
    public static oo000o createRetrofit(String url, int timeout) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full bodies are logged only in debug builds.
        loggingInterceptor.OooO0Oo(HostManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        o000000.OooO00o clientBuilder = new o000000.OooO00o();
        clientBuilder.OooO00o(loggingInterceptor);
        // Adds the product ID header for matching hosts
        clientBuilder.OooO00o(new ProductHeaderInterceptor());
        // Posts download progress events
        clientBuilder.OooO00o(new ProgressInterceptor((fileUrl, bytesRead, totalLength, done) ->
                OooO0OO.OooO0OO().OooOO0O(new DownloadProgressEvent(fileUrl, bytesRead, totalLength, done))));
        clientBuilder.Oooo0(true);
        clientBuilder.OooO0OO(timeout, TimeUnit.SECONDS);
        // Two of the three timeouts are doubled. For example, timeout 15 gives 15, 30 and 30
        // seconds.
        clientBuilder.Oooo0O0(timeout * 2, TimeUnit.SECONDS);
        clientBuilder.Oooo00o(timeout * 2, TimeUnit.SECONDS);
        o000000 client = clientBuilder.OooO0O0();

        oo000o.OooO0O0 builder = new oo000o.OooO0O0();
        builder.OooO0OO(url);
        builder.OooO00o(OooOOOO.o0OO00O.OooO00o.OooOO0O_2.OooO0Oo(JsonProvider.get()));
        builder.OooO0O0(OooOOOO.oo0o0Oo.OooO00o.OooO00o.OooO0o());
        builder.OooO0oO(client);

        return builder.OooO0o0();
    }
}

/*
 * Builds a Retrofit instance for a given base URL and timeout on top of a freshly built OkHttp
 * client. Requests pass through three interceptors in the order added: body-level logging when the
 * host config is in debug mode, a product header for whitelisted URLs, and a progress wrapper that
 * posts DownloadProgressEvent objects on the default EventBus. Responses are converted with the
 * shared Gson from JsonProvider, and service methods may return RxJava 3 types.
 */
package app.network.download;

import app.host.config.HostManager;

import app.json.JsonProvider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import androidx.annotation.NonNull;

import com.github.dranorix.repository.beans.DownloadProgressEvent;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public class ClientFactory {
    @NonNull
    public static Retrofit createRetrofit(String url, int timeout) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HostManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(loggingInterceptor);
        // Adds the product ID header for matching hosts
        clientBuilder.addInterceptor(new ProductHeaderInterceptor());
        // Posts download progress events
        clientBuilder.addInterceptor(new ProgressInterceptor((fileUrl, bytesRead, totalLength, done) ->
                EventBus.getDefault().post(new DownloadProgressEvent(fileUrl, bytesRead, totalLength, done))));
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        // Write and read timeouts are double the connect timeout, so a timeout of 10 gives 10
        // seconds to connect and 20 seconds each to write and read.
        clientBuilder.writeTimeout(timeout * 2, TimeUnit.SECONDS);
        clientBuilder.readTimeout(timeout * 2, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url);
        builder.addConverterFactory(GsonConverterFactory.create(JsonProvider.get()));
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.client(client);

        return builder.build();
    }
}

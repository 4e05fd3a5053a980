package app.network;

import app.network.download.ClientFactory;

import app.strings.StringPool;

import retrofit2.Retrofit;

public class ServiceLocator {
    public static Retrofit retrofitInstance;

    public static <T> T getService(Class<T> service) {
        // Built once on first use and reused for every service; 15 becomes 15, 30 and 30 second
        // timeouts in ClientFactory.
        // The base URL is a setting ("api.base.url"), by default the code's own.
        if (retrofitInstance == null) {
            retrofitInstance = ClientFactory.createRetrofit(System.getProperty("api.base.url", StringPool.getString(-16173977427362L)), 15);
        }
        return retrofitInstance.create(service);
    }
}

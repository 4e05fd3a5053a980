package analytics.events;

import com.flurry.sdk.cb;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Fetches the config document on its own thread once the ids are ready, stores the variants it
 * holds and reports the outcome.
 */
public abstract class ConfigFetcher extends ConfigFetchRequest {

    public final ResourceFetchTask task;
    public final FetchOptions options;
    public final ConfigStorage storage;
    public final VariantsManager variants;

    public ConfigFetcher(ResourceFetchTask task, FetchOptions options, ConfigStorage storage, VariantsManager variants) {
        this.task = task;
        this.options = options;
        this.storage = storage;
        this.variants = variants;
    }

    public static List<ConfigFetchRequest> fetch(final String url, ResponseCallback callback, ConfigStorage storage, VariantsManager variants) {
        ResourceFetchTask task = new ResourceFetchTask() {
            @Override
            public InputStream openStream() throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (this.token != null) {
                    connection.setRequestProperty("X-Install-Id", this.token);
                }
                return connection.getInputStream();
            }

            @Override
            public void onFinished() {
            }
        };
        task.url = url;
        return VariantUtils.createOperations(task, new VariantOperationType(callback), storage, variants);
    }

    public abstract String getIdKey();

    public abstract void fetchWhenReady();

    @Override
    public void start() {
        fetchWhenReady();
    }

    public void fetchConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.token = getIdKey();
                task.run();
                cb status = task.getStatus();
                if (status.OooO0O0 == cb.a.SUCCEED) {
                    try {
                        List<VariantItem> items = VariantParser.parse(new JSONObject(task.responseBody));
                        if (!variants.hasChanges(items)) {
                            status = new cb(cb.a.NO_CHANGE, null);
                        } else {
                            variants.updateVariants(items, true);
                            ConfigCache.write(AppContext.getContext(), task.responseBody);
                        }
                    } catch (Exception e) {
                        status = new cb(cb.a.OTHER, e.toString());
                    }
                }
                options.callback.onResponse(status, false);
            }
        }, "ConfigFetcher").start();
    }
}

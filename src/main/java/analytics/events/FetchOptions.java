package analytics.events;

/**
 * Where a config fetch reports its outcome.
 */
public class FetchOptions {

    public final ConfigFetchRequest.ResponseCallback callback;

    public FetchOptions(ConfigFetchRequest.ResponseCallback callback) {
        this.callback = callback;
    }
}

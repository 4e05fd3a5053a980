package analytics.events;

import com.flurry.sdk.cb;

/**
 * One config request.
 */
public abstract class ConfigFetchRequest {

    public interface ResponseCallback {
        void onResponse(cb result, boolean mayContinue);
    }

    public static class VariantOperationType extends FetchOptions {
        public VariantOperationType(ResponseCallback callback) {
            super(callback);
        }
    }

    public abstract void start();
}

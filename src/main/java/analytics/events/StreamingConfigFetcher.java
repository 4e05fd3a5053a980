/*
 * Fetches config only once the agent's report queue is ready, and takes its ID key from the report
 * cache. If the queue is already ready, fetchConfig runs at once. Otherwise a one-shot observer is
 * added to the queue, and on its first event it removes itself and then fetches.
 */
package analytics.events;

/**
 * Fetches the config once the ID provider is ready.
 */
public final class StreamingConfigFetcher extends ConfigFetcher {

    public StreamingConfigFetcher(ResourceFetchTask resourceFetchTask, FetchOptions allFetchOptions,
                                  ConfigStorage configStorage, VariantsManager variantsManager) {
        super(resourceFetchTask, allFetchOptions, configStorage, variantsManager);
    }

    @Override
    public final String getIdKey() {
        // Read on every call rather than cached, so each call reflects the cache's current idKey.
        return AgentComponents.getInstance().reportCache.idKey;
    }

    @Override
    public final void fetchWhenReady() {
        // Wait for ID provider.
        if (AgentComponents.getInstance().reportQueue.isReady()) {
            fetchConfig();
        } else {
            FlurryLog.logInfo("StreamingConfigFetcher", "Waiting for ID provider.");
            AgentComponents.getInstance().reportQueue.addObserver(idProviderListener);
        }
    }

    /**
     * Removes itself before fetching so that later queue events do not start repeat fetches.
     */
    public final Callback<KeyValueStore> idProviderListener = new Callback<KeyValueStore>() {
        @Override
        public final void onEvent(KeyValueStore idReport) {
            // Ignore parameters since we don't need the event.
            AgentComponents.getInstance().reportQueue.removeObserver(idProviderListener);
            fetchConfig();
        }
    };

}

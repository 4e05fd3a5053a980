/*
 * Builds a new AssetPackManagerImpl on each get() from nine upstream providers. Seven are resolved
 * right away, in the order of the local variables. The AssetPackServiceCallback and Executor
 * providers are instead wrapped with ProviderWrapper.lazy and passed on as Suppliers. The resolved
 * values are held as Object and cast back to the types the manager constructor takes.
 */
package app.data.model;

import app.update.service.Provider;
import app.update.service.ProviderWrapper;
import app.update.service.Supplier;
import app.update.settings.SettingsStore;
import splitinstall.internal.SplitConfigHelper;

import java.util.concurrent.Executor;

public final class AssetPackManagerFactory implements Provider {
    public final Provider<SessionStorage> sessionProvider;
    public final Provider<AssetPackBroadcastReceiver> listenerProvider;
    public final Provider<SessionStore> storageProvider;
    public final Provider<ProgressTracker> clockProvider;
    public final Provider<PendingIntentSink> stateProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<AssetPackServiceCallback> contextProvider;
    public final Provider<SplitConfigHelper> extractorProvider;
    public final Provider<SettingsStore> callbackProvider;

    /**
     * Parameter order differs from field order; get() reorders the values to match the
     * AssetPackManagerImpl constructor.
     */
    public AssetPackManagerFactory(
            Provider<SessionStorage> sessionProvider,
            Provider<AssetPackServiceCallback> contextProvider,
            Provider<AssetPackBroadcastReceiver> listenerProvider,
            Provider<SplitConfigHelper> extractorProvider,
            Provider<SessionStore> storageProvider,
            Provider<ProgressTracker> clockProvider,
            Provider<PendingIntentSink> stateProvider,
            Provider<Executor> executorProvider,
            Provider<SettingsStore> callbackProvider) {
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
        this.listenerProvider = listenerProvider;
        this.extractorProvider = extractorProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.stateProvider = stateProvider;
        this.executorProvider = executorProvider;
        this.callbackProvider = callbackProvider;
    }

    /**
     * Every call fetches each eager dependency again, so whether instances are shared between
     * managers depends entirely on the upstream providers.
     */
    @Override
    public final Object get() {
        Object sessionObj = sessionProvider.get();
        // Only wrapped here, not resolved, so the manager receives a Supplier for the callback
        // instead of an instance.
        Supplier contextSupplier = ProviderWrapper.lazy(contextProvider);
        Object listenerRaw = listenerProvider.get();
        SplitConfigHelper extractor = extractorProvider.get();
        Object storageRaw = storageProvider.get();
        Object clockRaw = clockProvider.get();
        Object stateRaw = stateProvider.get();
        Supplier executorSupplier = ProviderWrapper.lazy(executorProvider);
        SettingsStore callback = callbackProvider.get();

        return new AssetPackManagerImpl((SessionStorage) sessionObj,
            contextSupplier,
            (AssetPackBroadcastReceiver) listenerRaw,
            extractor,
            (SessionStore) storageRaw,
            (ProgressTracker) clockRaw,
            (PendingIntentSink) stateRaw,
            executorSupplier,
            callback);
    }
}

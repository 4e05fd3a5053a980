/*
 * Builds a SessionStore, a TaskDispatcher or a SliceStore from four injected providers, with the
 * kind fixed by which constructor ran. Each constructor fills the same four generic fields in its
 * own order, and get reads them back in the matching order for its mode. Callback and executor
 * providers are passed on as Suppliers made by ProviderWrapper.wrap, while the others are resolved
 * with get on every call, so each call constructs a new object.
 */
package app.data.model;

import app.update.service.Supplier;
import app.update.service.ProviderWrapper;
import app.update.service.Provider;
import app.update.settings.SettingsStore;

import java.util.concurrent.Executor;

/**
 * Builds one of three objects depending on mode. Any mode other than 0 or 1 builds a
 * SliceStore.
 */
public final class ModelFactory implements Provider {

    // 0 builds a SessionStore, 1 a TaskDispatcher, 2 a SliceStore
    public final int mode;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;

    /**
     * Mode 0 layout: first is storage, second is callback, third is the progress tracker and
     * fourth is the executor.
     */
    public ModelFactory(
            Provider<SessionStorage> serviceProvider,
            Provider<AssetPackServiceCallback> callbackProvider,
            Provider<ProgressTracker> progressTrackerProvider,
            Provider<Executor> executorProvider) {
        this.mode = 0;
        this.firstProvider = serviceProvider;
        this.secondProvider = callbackProvider;
        this.thirdProvider = progressTrackerProvider;
        this.fourthProvider = executorProvider;
    }

    /**
     * The byte[] is never read. Because generic types are erased, this signature and the mode 2
     * one are both four Providers plus an array, so the array type alone tells the overloads
     * apart.
     */
    public ModelFactory(
            Provider<SessionStorage> serviceProvider,
            Provider<AssetPackServiceCallback> callbackProvider,
            Provider<SessionStore> sessionStoreProvider,
            Provider<ProgressTracker> progressTrackerProvider,
            byte[] unused) {
        this.mode = 1;
        this.firstProvider = serviceProvider;
        this.secondProvider = callbackProvider;
        this.thirdProvider = sessionStoreProvider;
        this.fourthProvider = progressTrackerProvider;
    }

    /**
     * The providers are stored out of argument order: the Supplier provider goes to first and the
     * SessionStore provider to third, the reverse of their parameter positions.
     */
    public ModelFactory(
            Provider<SessionStore> sessionStoreProvider,
            Provider<SessionStorage> serviceProvider,
            Provider<Supplier<AssetPackServiceCallback>> sessionBinderProvider,
            Provider<SettingsStore> settingsProvider,
            char[] unused) {
        this.mode = 2;
        this.firstProvider = sessionBinderProvider;
        this.secondProvider = serviceProvider;
        this.thirdProvider = sessionStoreProvider;
        this.fourthProvider = settingsProvider;
    }

    @Override
    public Object get() {
        if (this.mode == 0) {
            Object service = this.firstProvider.get();
            Supplier callback = ProviderWrapper.wrap(this.secondProvider);
            Object progressTracker = this.thirdProvider.get();
            Supplier executor = ProviderWrapper.wrap(this.fourthProvider);
            return new SessionStore(
                (SessionStorage) service,
                callback,
                (ProgressTracker) progressTracker,
                executor);
        }

        // TaskDispatcher takes the session store first, even though it sits in the third field in
        // this mode.
        if (this.mode == 1) {
            Object service = this.firstProvider.get();
            Supplier callback = ProviderWrapper.wrap(this.secondProvider);
            Object sessionStore = this.thirdProvider.get();
            Object progressTracker = this.fourthProvider.get();
            return new TaskDispatcher(
                (SessionStore) sessionStore,
                (SessionStorage) service,
                callback,
                (ProgressTracker) progressTracker);
        }

        // SliceStore path. The Supplier provider is resolved with get here rather than wrapped, so
        // SliceStore receives the Supplier that provider yields.
        Object sessionStore = this.thirdProvider.get();
        Object service = this.secondProvider.get();
        Object sessionBinder = this.firstProvider.get();
        SettingsStore settings = (SettingsStore) this.fourthProvider.get();
        return new SliceStore(
            (SessionStore) sessionStore,
            (SessionStorage) service,
            (Supplier<AssetPackServiceCallback>) sessionBinder);
    }
}

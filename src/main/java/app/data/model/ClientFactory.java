/*
 * Builds either an ExtractorLoop or an AssetPackBroadcastReceiver from eight injected providers,
 * with the kind fixed by which constructor ran. Both constructors store their providers in the
 * same eight generically named fields, but each maps them differently, so get must read the fields
 * in the layout its mode set up. Every get call pulls fresh values from the providers and
 * constructs a new object.
 */
package app.data.model;

import app.update.service.Supplier;
import app.update.service.ProviderWrapper;
import app.update.service.Provider;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ClientFactory implements Provider {

    // 0 builds an ExtractorLoop, 1 builds an AssetPackBroadcastReceiver
    public final int mode;
    /**
     * In mode 0 this holds the SessionStore provider. In mode 1 it holds the Context provider,
     * which get casts to ContextProvider, so a mode 1 factory throws ClassCastException unless
     * that provider is a ContextProvider.
     */
    public final Provider contextProvider;
    /**
     * Holds the callback provider in both modes; get never calls it directly but passes it on
     * wrapped as a Supplier.
     */
    public final Provider cacheProvider;
    /**
     * Mode 0 stores the TaskDispatcher provider here. Mode 1 stores the main Executor provider,
     * which is passed on wrapped rather than resolved.
     */
    public final Provider entryProvider;
    /**
     * Mode 0 stores the PackServiceBinder provider here; mode 1 stores the io Executor provider,
     * which is also passed on wrapped.
     */
    public final Provider executorProvider;
    public final Provider pageProvider;
    public final Provider bookProvider;
    /**
     * Mode 0 stores the ChunkHandler provider here; mode 1 stores the SessionStore provider.
     */
    public final Provider loaderProvider;
    /**
     * Mode 0 stores the SliceStore provider here; mode 1 stores the ExtractorLoop provider.
     */
    public final Provider storeProvider;

    public ClientFactory(
            Provider<SessionStore> sessionStoreProvider,
            Provider<AssetPackServiceCallback> callbackProvider,
            Provider<TaskDispatcher> sliceHandlerProvider,
            Provider<PackServiceBinder> serviceBinderProvider,
            Provider<PackServiceStub> serviceStubProvider,
            Provider<PackVerifier> verifierProvider,
            Provider<ChunkHandler> taskQueueProvider,
            Provider<SliceStore> sliceStoreProvider) {
        this.mode = 0;
        this.contextProvider = sessionStoreProvider;
        this.cacheProvider = callbackProvider;
        this.entryProvider = sliceHandlerProvider;
        this.executorProvider = serviceBinderProvider;
        this.pageProvider = serviceStubProvider;
        this.bookProvider = verifierProvider;
        this.loaderProvider = taskQueueProvider;
        this.storeProvider = sliceStoreProvider;
    }

    /**
     * The trailing byte[] is never read.
     */
    public ClientFactory(
            Provider<Context> contextProvider,
            Provider<SessionStore> sessionStoreProvider,
            Provider<ExtractorLoop> extractorLoopProvider,
            Provider<AssetPackServiceCallback> callbackProvider,
            Provider<ProgressTracker> progressTrackerProvider,
            Provider<PendingIntentSink> pendingIntentSinkProvider,
            Provider<Executor> mainExecutorProvider,
            Provider<Executor> ioExecutorProvider,
            byte[] unused) {
        this.mode = 1;
        this.contextProvider = contextProvider;
        this.loaderProvider = sessionStoreProvider;
        this.storeProvider = extractorLoopProvider;
        this.cacheProvider = callbackProvider;
        this.pageProvider = progressTrackerProvider;
        this.bookProvider = pendingIntentSinkProvider;
        this.entryProvider = mainExecutorProvider;
        this.executorProvider = ioExecutorProvider;
    }

    @Override
    public Object get() {
        if (this.mode == 0) {
            Object sessionStore = this.contextProvider.get();
            // The callback is handed to ExtractorLoop as a Supplier from ProviderWrapper.wrap, not
            // as an instance obtained from get.
            Supplier callback = ProviderWrapper.wrap(this.cacheProvider);
            Object sliceHandler = this.entryProvider.get();
            Object serviceBinder = this.executorProvider.get();
            Object serviceStub = this.pageProvider.get();
            Object verifier = this.bookProvider.get();
            Object taskQueue = this.loaderProvider.get();
            Object sliceStore = this.storeProvider.get();
            return new ExtractorLoop(
                (SessionStore) sessionStore,
                callback,
                (TaskDispatcher) sliceHandler,
                (PackServiceBinder) serviceBinder,
                (PackServiceStub) serviceStub,
                (PackVerifier) verifier,
                (ChunkHandler) taskQueue,
                (SliceStore) sliceStore);
        }

        // Reached for every mode other than 0, and since the constructors only set 0 or 1, this is
        // the AssetPackBroadcastReceiver path.
        Context context = ((ContextProvider) this.contextProvider).get();
        Object sessionStore = this.loaderProvider.get();
        Object extractorLoop = this.storeProvider.get();
        Supplier callback = ProviderWrapper.wrap(this.cacheProvider);
        Object progressTracker = this.pageProvider.get();
        Object pendingIntentSink = this.bookProvider.get();
        // Both executors are passed as wrapped Suppliers, so neither executor provider is queried
        // while the receiver is built.
        Supplier mainExecutor = ProviderWrapper.wrap(this.entryProvider);
        Supplier ioExecutor = ProviderWrapper.wrap(this.executorProvider);
        return new AssetPackBroadcastReceiver(
            context,
            (SessionStore) sessionStore,
            (ExtractorLoop) extractorLoop,
            callback,
            (ProgressTracker) progressTracker,
            (PendingIntentSink) pendingIntentSink,
            mainExecutor,
            ioExecutor);
    }
}

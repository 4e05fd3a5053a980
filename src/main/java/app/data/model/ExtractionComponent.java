/*
 * Builds the asset-pack extraction object graph by hand and injects parts of it into the Play Core
 * services. The constructor creates one Provider per dependency, starting from a Context read from
 * the LocalTestingConfig, and feeds each new provider the providers it needs, so the order of
 * statements matters. Two bindings form cycles and start as DelegateFactory placeholders that are
 * bound later in the constructor. The two callbacks then set fields on AssetPackExtractionService
 * (a StateManager) and ExtractionForegroundService (a Context and an AssetPackManagerImpl).
 */
package app.data.model;

import app.update.notification.NotificationModule;
import app.update.service.DelegateFactory;
import app.update.service.Provider;
import app.update.service.ProviderWrapper;
import app.update.service.Supplier;
import app.update.settings.SettingsFactory;
import app.update.settings.SettingsStore;
import splitinstall.internal.SplitConfigHelper;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;
import com.google.android.play.core.assetpacks.ExtractionForegroundService;

import java.util.concurrent.Executor;

public final class ExtractionComponent implements ExtractionServiceCallback {
    /**
     * Field names do not match what they provide; go by each Provider's type parameter.
     */
    public Provider<AssetPackServiceCallback> sliceStoreProvider;
    public Provider<Executor> executorProvider;
    public Provider<ProgressTracker> bundleTaskProvider;
    public Provider<SessionStorage> taskFactoryProvider;
    public Provider<String> packNameProvider;
    public Provider<AssetPackBroadcastReceiver> taskHandlerProvider;
    public Provider<PackVerifier> verifierProvider;
    public Provider<ChunkHandler> chunkProvider;
    public Provider<SliceStore> looperProvider;
    /**
     * Kept so onExtractionForegroundService can read the Context directly from it.
     */
    public final LocalTestingConfig appComponent;
    public Provider<Supplier<AssetPackServiceCallback>> sliceReaderProvider;
    public Provider<StateManager> assetPackProvider;
    public Provider<SettingsStore> progressListenerProvider;
    public Provider<SplitConfigHelper> notificationProvider;
    public Provider<PackServiceStub> fileReaderProvider;
    public Provider<LocalPackSource> taskQueueProvider;
    public Provider<Executor> schedulerProvider;
    public Provider<PendingIntentSink> clockProvider;
    public Provider<PackServiceBinder> fileCopierProvider;
    public Provider<PackageVersionCache> extractionTaskProvider;
    public Provider<SessionStore> extractorProvider;
    public Provider<TaskDispatcher> dispatcherProvider;
    public Provider<Context> contextProvider;
    public Provider<ExtractorLoop> workerProvider;
    public Provider<AssetPackServiceImpl> progressProvider;
    public Provider<AssetPackManagerImpl> serviceProvider;

    @Override
    public final void onAssetPackExtractionService(final AssetPackExtractionService assetPackExtractionService) {
        // Field injection: replaces the service's stateManager with the value assetPackProvider
        // yields.
        assetPackExtractionService.stateManager = this.assetPackProvider.get();
    }

    public ExtractionComponent(final LocalTestingConfig appComponent) {
        this.appComponent = appComponent;
        // Root of the graph; most providers below depend on it directly or through
        // taskFactoryProvider.
        this.contextProvider = new ContextProvider(appComponent);
        // The cast null only selects which constructor overload is used; the same device picks
        // overloads of ServiceProviderFactory, ModelFactory, PackMoverFactory and others below.
        this.extractionTaskProvider = ProviderWrapper.wrap(new ServiceProvider(this.contextProvider, (char[]) null));
        this.taskFactoryProvider = ProviderWrapper.wrap(new ServiceProviderFactory(this.contextProvider, this.extractionTaskProvider, (short[]) null));
        this.bundleTaskProvider = ProviderWrapper.wrap(SharedHolder.getInstance());
        this.progressProvider = ProviderWrapper.wrap(new ServiceProviderFactory(this.contextProvider, this.bundleTaskProvider, (char[]) null));
        this.packNameProvider = ProviderWrapper.wrap(new ContextHolderProvider(this.contextProvider));
        // Placeholder: extractorProvider, dispatcherProvider and several others take the slice
        // store now, but its real binding needs taskQueueProvider, which needs
        // taskHandlerProvider, which needs workerProvider, which is built from those same
        // providers.
        this.sliceStoreProvider = new DelegateFactory<>();
        this.executorProvider = ProviderWrapper.wrap(BackgroundExecutorHolder.getInstance());
        this.extractorProvider = ProviderWrapper.wrap(new ModelFactory(this.taskFactoryProvider, this.sliceStoreProvider, this.bundleTaskProvider, this.executorProvider));
        // This is a placeholder for the same reason: its binding needs the worker, built below.
        this.taskHandlerProvider = new DelegateFactory<>();
        this.dispatcherProvider = ProviderWrapper.wrap(new ModelFactory(this.taskFactoryProvider, this.sliceStoreProvider, this.extractorProvider, this.bundleTaskProvider, (byte[]) null));
        this.fileCopierProvider = ProviderWrapper.wrap(new ServiceProvider(this.taskFactoryProvider, (short[]) null));
        this.fileReaderProvider = ProviderWrapper.wrap(new ServiceProvider(this.taskFactoryProvider));
        this.progressListenerProvider = ProviderWrapper.wrap(SettingsFactory.getInstance());
        this.verifierProvider = ProviderWrapper.wrap(new PackMoverFactory(this.taskFactoryProvider, this.sliceStoreProvider, this.extractorProvider, this.executorProvider, this.bundleTaskProvider, this.progressListenerProvider));
        this.chunkProvider = ProviderWrapper.wrap(new ServiceProviderFactory(this.taskFactoryProvider, this.sliceStoreProvider, (int[]) null));
        this.sliceReaderProvider = ProviderWrapper.wrap(new ServiceProvider(this.sliceStoreProvider, (byte[]) null));
        this.looperProvider = ProviderWrapper.wrap(new ModelFactory(this.extractorProvider, this.taskFactoryProvider, this.sliceReaderProvider, this.progressListenerProvider, (char[]) null));
        // Builds the ExtractorLoop provider from the handler providers above, so it must follow
        // all of them.
        this.workerProvider = ProviderWrapper.wrap(new ClientFactory(this.extractorProvider, this.sliceStoreProvider, this.dispatcherProvider, this.fileCopierProvider, this.fileReaderProvider, this.verifierProvider, this.chunkProvider, this.looperProvider));
        this.clockProvider = ProviderWrapper.wrap(InstanceHolder.getInstance());
        this.schedulerProvider = ProviderWrapper.wrap(SchedulerModule.create());
        // Binds the taskHandlerProvider placeholder now that workerProvider, clockProvider and
        // schedulerProvider exist.
        DelegateFactory.setDelegate(this.taskHandlerProvider, ProviderWrapper.wrap(new ClientFactory(this.contextProvider, this.extractorProvider, this.workerProvider, this.sliceStoreProvider, this.bundleTaskProvider, this.clockProvider, this.executorProvider, this.schedulerProvider, null)));
        this.taskQueueProvider = ProviderWrapper.wrap(new PackMoverFactory(this.packNameProvider, this.taskHandlerProvider, this.bundleTaskProvider, this.contextProvider, this.extractionTaskProvider, this.executorProvider, null));
        // Closes the slice store cycle: providers created earlier hold the placeholder, and it
        // gets its real binding only here, after taskQueueProvider and progressProvider are built.
        DelegateFactory.setDelegate(this.sliceStoreProvider, ProviderWrapper.wrap(new StateManagerFactory(this.contextProvider, this.progressProvider, this.taskQueueProvider)));
        this.notificationProvider = ProviderWrapper.wrap(NotificationModule.provideNotification(this.contextProvider));
        // Depends on both former placeholders, so it comes after both are bound.
        this.serviceProvider = ProviderWrapper.wrap(new AssetPackManagerFactory(this.taskFactoryProvider, this.sliceStoreProvider, this.taskHandlerProvider, this.notificationProvider, this.extractorProvider, this.bundleTaskProvider, this.clockProvider, this.executorProvider, this.progressListenerProvider));
        // Built but not kept in a field.
        ProviderWrapper.wrap(new ServiceProviderFactory(this.serviceProvider, this.contextProvider));
        this.assetPackProvider = ProviderWrapper.wrap(new ServiceProviderFactory(this.contextProvider, this.taskFactoryProvider, (byte[]) null));
    }

    @Override
    public final void onExtractionForegroundService(final ExtractionForegroundService extractionForegroundService) {
        // The Context is taken from appComponent directly rather than through contextProvider.
        extractionForegroundService.context = ContextProvider.provideContext(this.appComponent);
        extractionForegroundService.assetPackManager = this.serviceProvider.get();
    }
}

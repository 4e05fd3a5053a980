package app.data.model;

import app.update.service.Supplier;
import app.update.settings.SettingsStore;
import splitinstall.internal.SplitConfigHelper;

import java.util.List;
import java.util.concurrent.Executor;

import tasks.impl.Task;

/** The asset-pack manager that AssetPackManagerFactory builds over the pack storage and the store service. */
public final class AssetPackManagerImpl {
    public final SessionStorage storage;
    public final Supplier<AssetPackServiceCallback> service;
    public final AssetPackBroadcastReceiver receiver;
    public final SplitConfigHelper splitConfig;
    public final SessionStore sessionStore;
    public final ProgressTracker progressTracker;
    public final PendingIntentSink confirmationHandler;
    public final Supplier<Executor> executor;
    public final SettingsStore settings;

    public AssetPackManagerImpl(SessionStorage storage, Supplier<AssetPackServiceCallback> service,
                                AssetPackBroadcastReceiver receiver, SplitConfigHelper splitConfig,
                                SessionStore sessionStore, ProgressTracker progressTracker,
                                PendingIntentSink confirmationHandler, Supplier<Executor> executor,
                                SettingsStore settings) {
        this.storage = storage;
        this.service = service;
        this.receiver = receiver;
        this.splitConfig = splitConfig;
        this.sessionStore = sessionStore;
        this.progressTracker = progressTracker;
        this.confirmationHandler = confirmationHandler;
        this.executor = executor;
        this.settings = settings;
    }

    /** Asks the store for the sessions of the packs in place; the storage drops what ended sessions left behind. */
    public final Task<List<String>> syncPacks() {
        Task<List<String>> task = service.get().syncPacks(storage.getInstalledPackVersions());
        task.addOnSuccessListener(executor.get(), ListResultCallback.of(storage));
        return task;
    }
}

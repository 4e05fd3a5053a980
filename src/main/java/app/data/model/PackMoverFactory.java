/*
 * On each call to get, builds a new instance of either the pack-moving pipeline or a local pack
 * source, chosen by which constructor was used. The six provider fields are shared by both modes,
 * so each one holds a different dependency depending on kind, and get reads kind to decide how to
 * cast and combine them. In mover mode it returns the mover wrapped in a PackVerifier; otherwise
 * it returns a LocalPackSource over the app's external files directory.
 */
package app.data.model;

import app.update.service.Provider;
import app.update.service.ProviderWrapper;
import app.update.service.Supplier;

import app.update.settings.SettingsStore;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Factory for the {@link PackMover}, or for a {@link LocalPackSource} reading from the external files directory,
 * depending on the constructor used.
 */
public final class PackMoverFactory implements Provider {
	/**
	 * 0 builds a {@link PackMover}, any other value a {@link LocalPackSource}.
	 */
	public final int kind;
	/**
	 * Each field name lists both roles: the first applies when kind is 0, the second otherwise.
	 */
	public final Provider storageOrExecutorProvider;
	public final Provider callbackOrExtractorProvider;
	public final Provider sessionStoreOrVersionCacheProvider;
	public final Provider executorOrContextProvider;
	public final Provider progressTrackerProvider;
	public final Provider settingsOrDirectoryNameProvider;

	public PackMoverFactory(Provider<SessionStorage> storageProvider, Provider<AssetPackServiceCallback> callbackProvider,
			Provider<SessionStore> sessionStoreProvider, Provider<Executor> executorProvider,
			Provider<ProgressTracker> trackerProvider, Provider<SettingsStore> settingsProvider) {
		this.kind = 0;
		this.storageOrExecutorProvider = storageProvider;
		this.callbackOrExtractorProvider = callbackProvider;
		this.sessionStoreOrVersionCacheProvider = sessionStoreProvider;
		this.executorOrContextProvider = executorProvider;
		this.progressTrackerProvider = trackerProvider;
		this.settingsOrDirectoryNameProvider = settingsProvider;
	}

	/**
	 * The byte array is never stored or read; it only gives this constructor a signature distinct
	 * from the mover constructor, which also takes six providers.
	 */
	public PackMoverFactory(Provider<String> directoryNameProvider, Provider<AssetPackBroadcastReceiver> extractorProvider,
			Provider<ProgressTracker> trackerProvider, Provider<Context> contextProvider,
			Provider<PackageVersionCache> versionCacheProvider, Provider<Executor> executorProvider,
			byte[] overloadMarker) {
		this.kind = 1;
		this.settingsOrDirectoryNameProvider = directoryNameProvider;
		this.callbackOrExtractorProvider = extractorProvider;
		this.progressTrackerProvider = trackerProvider;
		this.executorOrContextProvider = contextProvider;
		this.sessionStoreOrVersionCacheProvider = versionCacheProvider;
		this.storageOrExecutorProvider = executorProvider;
	}

	@Override
	public Object get() {
		if (kind != 0) {
			String directoryName = (String) settingsOrDirectoryNameProvider.get();
			Object extractor = callbackOrExtractorProvider.get();
			Object tracker = progressTrackerProvider.get();
			Context context = ((ContextProvider) executorOrContextProvider).get();
			Object versionCache = sessionStoreOrVersionCacheProvider.get();
			// The executor is passed on as a supplier rather than fetched here, unlike the other
			// dependencies, which are resolved on this call.
			Supplier<Executor> executorSupplier = ProviderWrapper.wrap(storageOrExecutorProvider);
			Object sharedState = LocalPackSource.sharedState;
			AssetPackBroadcastReceiver packExtractor = (AssetPackBroadcastReceiver) extractor;
			ProgressTracker progressTracker = (ProgressTracker) tracker;
			PackageVersionCache packageVersionCache = (PackageVersionCache) versionCache;
			File directory;
			// A null name uses the external files directory itself; otherwise the name is a
			// subdirectory under it, so "packs" gives the packs folder inside that directory.
			if (directoryName != null) {
				File externalFilesDir = context.getExternalFilesDir(null);
				directory = new File(externalFilesDir, directoryName);
			} else {
				directory = context.getExternalFilesDir(null);
			}
			return new LocalPackSource(directory, packExtractor, progressTracker, context, packageVersionCache,
					executorSupplier);
		}
		// In mover mode the storage, session store, tracker and settings are resolved now, while
		// the callback and executor stay wrapped as suppliers for PackMover to fetch when it runs.
		SessionStorage sessionStorage = (SessionStorage) storageOrExecutorProvider.get();
		Supplier<AssetPackServiceCallback> assetPackServiceCallbackSupplier = ProviderWrapper.wrap(callbackOrExtractorProvider);
		SessionStore sessionStore = (SessionStore) sessionStoreOrVersionCacheProvider.get();
		Supplier<Executor> executorSupplier = ProviderWrapper.wrap(executorOrContextProvider);
		ProgressTracker tracker = (ProgressTracker) progressTrackerProvider.get();
		SettingsStore settings = (SettingsStore) settingsOrDirectoryNameProvider.get();
		// ExtractorLoop takes the mover through its verifier.
		return new PackVerifier(new PackMover(
				sessionStorage,
				assetPackServiceCallbackSupplier,
				sessionStore,
				executorSupplier,
				tracker,
				settings
		));
	}
}

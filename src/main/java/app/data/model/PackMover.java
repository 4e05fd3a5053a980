/*
 * Moves a finished pack and its metadata from temporary files into their final directories, then
 * announces the pack as ready. Each failing step throws a StorageException tagged with the task's
 * version, so later steps run only after the earlier moves succeed. On success the readiness work
 * is handed to an executor, while the progress record, the tracker reset and the completion
 * callback happen on the caller's thread.
 */
package app.data.model;

import app.update.service.Supplier;

import app.update.settings.SettingsStore;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Manages the moving of packs to their final location when they're ready.
 */
public final class PackMover {
	public final SessionStorage storage;
	public final Supplier<AssetPackServiceCallback> callbackSupplier;
	public final SessionStore sessionStore;
	public final Supplier<Executor> executorSupplier;
	public final ProgressTracker progressTracker;
	public final SettingsStore settings;

	public PackMover(SessionStorage storage, Supplier<AssetPackServiceCallback> callbackSupplier,
					 SessionStore sessionStore, Supplier<Executor> executorSupplier,
					 ProgressTracker registry, SettingsStore settings) {
		this.storage = storage;
		this.callbackSupplier = callbackSupplier;
		this.sessionStore = sessionStore;
		this.executorSupplier = executorSupplier;
		this.progressTracker = registry;
		this.settings = settings;
	}

	public final void movePackFiles(PackTask task) {
		File inputPackTempFile = storage.getPackFile(task.label, task.packNumber, task.timestamp);
		File inputMetadataTempFile = storage.getMetadataFile(task.label, task.packNumber, task.timestamp);

		// Both files are checked before anything is moved, so a missing metadata file leaves the
		// pack file where it was.
		if (!inputPackTempFile.exists() || !inputMetadataTempFile.exists()) {
			throw new StorageException(String.format("Cannot find pack files to move for pack %s.", task.label),
					task.version);
		}

		File outputPackDirectory = storage.getPackDir(task.label, task.packNumber, task.timestamp);
		//noinspection ResultOfMethodCallIgnored
		outputPackDirectory.mkdirs();
		boolean success = inputPackTempFile.renameTo(outputPackDirectory);
		if (!success) {
			throw new StorageException("Cannot move merged pack files to final location.", task.version);
		}

		// Removes a leftover merge.tmp from the pack directory; the delete result is ignored, so a
		// missing file is not an error.
		File mergeTmp = new File(storage.getPackDir(task.label, task.packNumber, task.timestamp), "merge.tmp");
		//noinspection ResultOfMethodCallIgnored
		mergeTmp.delete();

		File outputMetadataDirectory = storage.getMetadataDir(task.label, task.packNumber, task.timestamp);
		//noinspection ResultOfMethodCallIgnored
		outputMetadataDirectory.mkdirs();
		success = inputMetadataTempFile.renameTo(outputMetadataDirectory);
		if (!success) {
			throw new StorageException("Cannot move metadata files to final location.", task.version);
		}

		// With asset-only updates, the storage is told directly that this pack is ready; otherwise
		// the runnable is built from the storage alone, without the pack's label, number or
		// timestamp.
		Runnable onReadyRunnable = settings.isAssetOnlyUpdates() ?
				() -> storage.handlePackReady(task.label, task.packNumber, task.timestamp) :
				CallbackRunnable.create(storage);
		executorSupplier.get().execute(onReadyRunnable);

		sessionStore.setPackProgress(task.label, task.packNumber, task.timestamp);
		progressTracker.reset(task.label);
		callbackSupplier.get().notifyModuleCompleted(task.version, task.label);
	}
}

package app.data.model;

import app.update.service.PlayCoreLogger;
import app.update.service.Supplier;
import tasks.impl.Task;
import tasks.impl.Tasks;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The asset pack service used instead of the store's when the app's local_testing_dir meta-data
 * names a folder: chunks are read from {@code <directory>/<pack>/<slice>/<chunk>}. No store
 * session stands behind it, so there is nothing to sync, keep alive, cancel or notify.
 */
public final class LocalPackSource implements AssetPackServiceCallback {
    public static final PlayCoreLogger sharedState = new PlayCoreLogger("LocalTestingService");

    public final File directory;
    public final AssetPackBroadcastReceiver extractor;
    public final ProgressTracker tracker;
    public final Context context;
    public final PackageVersionCache versionCache;
    public final Supplier<Executor> executorSupplier;

    public LocalPackSource(File directory, AssetPackBroadcastReceiver extractor, ProgressTracker tracker,
            Context context, PackageVersionCache versionCache, Supplier<Executor> executorSupplier) {
        this.directory = directory;
        this.extractor = extractor;
        this.tracker = tracker;
        this.context = context;
        this.versionCache = versionCache;
        this.executorSupplier = executorSupplier;
    }

    @Override
    public void keepAlive() {
    }

    @Override
    public void cancelDownloads(List<String> moduleNames) {
        sharedState.info("cancelDownloads(%s): nothing downloads in local testing", moduleNames);
    }

    @Override
    public Task<List<String>> syncPacks(Map<String, Long> packVersions) {
        return Tasks.forResult(new ArrayList<>());
    }

    @Override
    public Task<ParcelFileDescriptor> getChunkFileDescriptor(int sessionId, String moduleName, String sliceId, int chunkNumber) {
        File chunk = new File(new File(new File(directory, moduleName), sliceId), String.valueOf(chunkNumber));
        try {
            return Tasks.forResult(ParcelFileDescriptor.open(chunk, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (FileNotFoundException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public void notifySessionFailed(int sessionId) {
        sharedState.info("notifySessionFailed(%d)", sessionId);
    }

    @Override
    public void notifyChunkTransferred(int sessionId, String moduleName, String sliceId, int chunkNumber) {
    }

    @Override
    public void notifyModuleCompleted(int sessionId, String moduleName) {
        sharedState.info("notifyModuleCompleted(%d, %s)", sessionId, moduleName);
    }
}

/*
 * Sends asset pack requests to the Play Store's asset module service over binder connections and
 * hands back Task results. The constructor creates a main connection and a separate keep-alive
 * connection only when the Play Store is installed. Each request method creates a
 * TaskCompletionSource, wraps its arguments in a request object and passes it to runWhenBound; a
 * request such as CancelDownloadsTask then calls the bound interface with Bundles from the static
 * helpers here and settles the source. Static accessors give those request and callback classes
 * the connections, package name, logger and keep-alive flag.
 */
package app.data.model;

import app.update.common.ContextHelper;
import app.update.service.AssetModuleInterface;
import app.update.service.BinderConnection;
import app.update.service.PlayCoreLogger;
import app.update.service.PlayStoreChecker;
import tasks.impl.Task;
import tasks.impl.TaskCompletionSource;
import tasks.impl.Tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;

import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AssetPackServiceImpl implements AssetPackServiceCallback {
    public static final PlayCoreLogger LOGGER = new PlayCoreLogger("AssetPackServiceImpl");
    /**
     * Explicit intent aimed at the Play Store package, shared by both connections.
     */
    public static final Intent serviceIntent =
        new Intent("com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE")
            .setPackage("com.android.vending");

    public final String packageName;
    public final ProgressTracker storage;
    @Nullable public BinderConnection<AssetModuleInterface> service;
    @Nullable public BinderConnection<AssetModuleInterface> keepAliveService;
    /**
     * Set once keepAlive queues its request, so that later calls return early.
     */
    public final AtomicBoolean keepAliveStarted = new AtomicBoolean();

    /**
     * The context is used only for the package name and, when the Play Store is present, to build
     * connections on the application context.
     */
    public AssetPackServiceImpl(Context context, ProgressTracker storage) {
        packageName = context.getPackageName();
        this.storage = storage;
        // Without the Play Store both connections stay null, and each request method then fails
        // its task, returns, or throws instead of binding.
        if (PlayStoreChecker.isInstalled(context)) {
            service = new BinderConnection<>(
                ContextHelper.getApplicationContext(context),
                LOGGER,
                "AssetPackService",
                serviceIntent,
                InterfaceFactories.ASSET_MODULE);
            keepAliveService = new BinderConnection<>(
                ContextHelper.getApplicationContext(context),
                LOGGER,
                "AssetPackService-keepAlive",
                serviceIntent,
                InterfaceFactories.KEEP_ALIVE);
        }
        LOGGER.info("AssetPackService initiated.");
    }

    @Override
    public final synchronized void keepAlive() {
        if (keepAliveService == null) {
            LOGGER.error("Keep alive connection manager is not initialized.");
            return;
        }

        LOGGER.debug("keepAlive");
        // compareAndSet lets only the first call queue a KeepAliveRequest; later calls log and
        // return while the flag stays true.
        if (!keepAliveStarted.compareAndSet(false, true)) {
            LOGGER.debug("Service is already kept alive.");
            return;
        }

        // The same source goes both to the TaskRunnable base and to the request itself; it is
        // never returned, so callers get no result.
        TaskCompletionSource<Void> taskCompleter = new TaskCompletionSource<>();
        keepAliveService.runWhenBound(new KeepAliveRequest(this, taskCompleter, taskCompleter));
    }

    @Override
    public final void cancelDownloads(List<String> moduleNames) {
        // cancelDownloads returns nothing, so without the Play Store it simply does nothing.
        if (service == null) {
            return;
        }

        LOGGER.debug("cancelDownloads(%s)", moduleNames);
        TaskCompletionSource<Void> taskCompleter = new TaskCompletionSource<>();
        service.runWhenBound(new CancelDownloadsTask(this, taskCompleter, moduleNames, taskCompleter));
    }

    @Override
    public final Task<List<String>> syncPacks(Map<String, Long> packVersions) {
        if (service == null) {
            // Returns a task already failed with AssetPackException(-11) instead of throwing.
            return failedTask();
        }

        LOGGER.debug("syncPacks");
        TaskCompletionSource<List<String>> taskCompleter = new TaskCompletionSource<>();
        // The returned task completes only when the queued request sets the source.
        service.runWhenBound(new SyncPacksRequest(this, taskCompleter, packVersions, taskCompleter));
        return taskCompleter.getTask();
    }

    @Override
    public final Task<ParcelFileDescriptor> getChunkFileDescriptor(
        int sessionName, String moduleName, String sliceId, int chunkNumber) {
        if (service == null) {
            return failedTask();
        }

        LOGGER.debug(
            "getChunkFileDescriptor(%s, %s, %d, session=%d)", moduleName, sliceId, chunkNumber, sessionName);
        TaskCompletionSource<ParcelFileDescriptor> taskCompleter = new TaskCompletionSource<>();
        service.runWhenBound(
            new ChunkFileDescriptorRequest(
                this, taskCompleter, sessionName, moduleName, sliceId, chunkNumber, taskCompleter));
        return taskCompleter.getTask();
    }

    @Override
    public final void notifySessionFailed(int errorCode) {
        if (service == null) {
            // Notifications throw instead of failing a task, carrying the given code in the
            // ErrorCodeException.
            throw new ErrorCodeException(
                "The Play Store app is not installed or is an unofficial version.", errorCode);
        }

        LOGGER.debug("notifySessionFailed");
        TaskCompletionSource<Void> taskCompleter = new TaskCompletionSource<>();
        service.runWhenBound(new SessionFailedNotifier(this, taskCompleter, errorCode, taskCompleter));
    }

    @Override
    public final void notifyChunkTransferred(
        int errorCode, String moduleName, String sliceId, int chunkNumber) {
        if (service == null) {
            throw new ErrorCodeException(
                "The Play Store app is not installed or is an unofficial version.", errorCode);
        }

        LOGGER.debug("notifyChunkTransferred");
        TaskCompletionSource<Void> taskCompleter = new TaskCompletionSource<>();
        service.runWhenBound(
            new ChunkTransferredNotifier(
                this, taskCompleter, errorCode, moduleName, sliceId, chunkNumber, taskCompleter));
    }

    @Override
    public final void notifyModuleCompleted(int sessionName, String moduleName) {
        // Starts the chain with 10 resends allowed; each resend comes back through
        // notifyModuleCompletedWithRetry with one fewer.
        notifyModuleCompletedWithRetry(sessionName, moduleName, 10);
    }

    public final void notifyModuleCompletedWithRetry(int sessionName, String moduleName, int retriesLeft) {
        if (service == null) {
            throw new ErrorCodeException(
                "The Play Store app is not installed or is an unofficial version.", sessionName);
        }

        LOGGER.debug("notifyModuleCompleted");
        TaskCompletionSource<Void> completer = new TaskCompletionSource<>();
        // Each attempt gets a fresh completer, so a failed attempt does not share a task with its
        // resend.
        service.runWhenBound(new ModuleCompletedNotifier(
            this,
            completer,
            sessionName,
            moduleName,
            completer,
            retriesLeft));
    }

    /**
     * Base keys sent with requests: the version code 11000, compression formats 0 and 1, and an
     * empty patch format list.
     */
    public static Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("playcore_version_code", 11000);
        ArrayList<Integer> compressionFormats = new ArrayList<>();
        compressionFormats.add(0);
        compressionFormats.add(1);
        bundle.putIntegerArrayList("supported_compression_formats", compressionFormats);
        bundle.putIntegerArrayList("supported_patch_formats", new ArrayList<Integer>());
        return bundle;
    }

    public static Bundle createBundle(int sessionName) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", sessionName);
        return bundle;
    }

    public static Bundle createBundle(int sessionName, String moduleName) {
        Bundle bundle = createBundle(sessionName);
        bundle.putString("module_name", moduleName);
        return bundle;
    }

    /**
     * Overloads build on each other: createBundle(7, "m", "s", 2) yields session_id 7, module_name
     * "m", slice_id "s" and chunk_number 2.
     */
    public static Bundle createBundle(int sessionName, String moduleName, String sliceId, int chunkNumber) {
        Bundle bundle = createBundle(sessionName, moduleName);
        bundle.putString("slice_id", sliceId);
        bundle.putInt("chunk_number", chunkNumber);
        return bundle;
    }

    /**
     * Each of these aliases returns a new Bundle on every call.
     */
    public static Bundle getBaseBundle() {
        return createBundle();
    }

    public static Bundle getSessionBundle(int sessionName) {
        return createBundle(sessionName);
    }

    public static Bundle getModuleBundle(int sessionName, String moduleName) {
        return createBundle(sessionName, moduleName);
    }

    public static Bundle createInstalledModulesBundle(Map<String, Long> moduleVersions) {
        Bundle bundle = createBundle();
        ArrayList<Bundle> moduleArray = new ArrayList<>();

        // For {"a": 3} this adds one bundle with installed_asset_module_name "a" and version 3; a
        // null version throws NullPointerException when unboxed for putLong.
        for (Map.Entry<String, Long> entry : moduleVersions.entrySet()) {
            Bundle moduleBundle = new Bundle();
            moduleBundle.putString("installed_asset_module_name", entry.getKey());
            moduleBundle.putLong("installed_asset_module_version", (Long) entry.getValue());
            moduleArray.add(moduleBundle);
        }

        bundle.putParcelableArrayList("installed_asset_module", moduleArray);
        return bundle;
    }

    public static ArrayList<Bundle> toModuleBundles(Collection<String> moduleNames) {
        // One bundle per name in the collection's iteration order; duplicate names give duplicate
        // bundles.
        ArrayList<Bundle> bundles = new ArrayList<>(moduleNames.size());
        for (String moduleName : moduleNames) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            bundles.add(bundle);
        }
        return bundles;
    }

    public static String getPackageName(AssetPackServiceImpl service) {
        return service.packageName;
    }

    public static PlayCoreLogger getLogger() {
        return LOGGER;
    }

    public static BinderConnection<AssetModuleInterface> getService(AssetPackServiceImpl service) {
        return service.service;
    }

    public static BinderConnection<AssetModuleInterface> getKeepAliveService(AssetPackServiceImpl service) {
        return service.keepAliveService;
    }

    public static AtomicBoolean getKeepAliveStarted(AssetPackServiceImpl service) {
        return service.keepAliveStarted;
    }

    /**
     * Entry point for ModuleCompletedRetryCallback to resend with a smaller retry count.
     */
    public static void retryNotifyModuleCompleted(
        AssetPackServiceImpl service, int sessionName, String moduleName, int retriesLeft) {
        service.notifyModuleCompletedWithRetry(sessionName, moduleName, retriesLeft);
    }

    /** Collects the {@code name()} values of the pack states whose status is terminal. */
    public static List collectTerminalPacks(AssetPackServiceImpl service, List<Bundle> sessionStates) {
        List terminalPacks = new ArrayList<>();

        for (Bundle sessionState : sessionStates) {
            // Only the first pack state of each bundle is read; any others in the same bundle are
            // ignored.
            Collection packStates = PackStateSnapshot
                    .fromBundle(sessionState, service.storage)
                    .getPackStates()
                    .values();
            AssetPackState session = packStates.isEmpty()
                    ? null
                    : (AssetPackState) packStates.iterator().next();
            if (session == null) {
                LOGGER.warn("onGetSessionStates: Bundle contained no pack.");
                continue;
            }

            if (SessionStatus.isTerminal(session.status())) {
                terminalPacks.add(session.name());
            }
        }

        return terminalPacks;
    }

    /**
     * Generic so every request method can return it whatever its result type; the code -11 is both
     * logged and carried by the exception.
     */
    public static <T> Task<T> failedTask() {
        LOGGER.warn("onError(%d)", -11);
        return Tasks.forException(new AssetPackException(-11));
    }
}

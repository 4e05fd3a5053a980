/*
 * Listens for session-update broadcasts and turns each bundle that names a single pack into an
 * AssetPackState. It then splits the work across two executors. Any confirmation PendingIntent
 * goes to the sink at once. On the UI executor, the SessionStore decides whether the state is
 * posted to listeners and the service callback is kept alive. On the background executor, it
 * decides separately whether the ExtractorLoop runs. Listeners are notified through a Handler on
 * the main looper, never inline.
 */
package app.data.model;

import app.update.service.PlayCoreLogger;
import app.update.service.Supplier;
import app.update.state.StateBroadcaster;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.List;
import java.util.concurrent.Executor;

public final class AssetPackBroadcastReceiver extends StateBroadcaster<AssetPackState> {

 public final SessionStore extractionChecker;
 public final ExtractorLoop completionCallback;
 public final Supplier<AssetPackServiceCallback> sessionManagerProvider;
 public final ProgressTracker stateFactory;
 public final PendingIntentSink confirmationHandler;
 public final Supplier<Executor> executor;
 public final Supplier<Executor> uiExecutor;
 /**
  * Bound to the main looper, so postState delivers to listeners on the main thread whichever
  * thread calls it.
  */
 public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AssetPackBroadcastReceiver(Context context,
                                      SessionStore extractionChecker,
                                      ExtractorLoop completionCallback,
                                      Supplier<AssetPackServiceCallback> sessionManagerProvider,
                                      ProgressTracker stateFactory,
                                      PendingIntentSink confirmationHandler,
                                      Supplier<Executor> executor,
                                      Supplier<Executor> uiExecutor) {
        super(new PlayCoreLogger("AssetPackServiceListenerRegistry"),
                new IntentFilter("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE"),
                context);
        this.extractionChecker = extractionChecker;
        this.completionCallback = completionCallback;
        this.sessionManagerProvider = sessionManagerProvider;
        this.stateFactory = stateFactory;
        this.confirmationHandler = confirmationHandler;
        this.executor = executor;
        this.uiExecutor = uiExecutor;
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        Bundle extras = intent.getBundleExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE");
        if (extras != null) {
            List names = extras.getStringArrayList("pack_names");
            // Only bundles naming exactly one pack are accepted; a missing list, an empty list or
            // two or more names are logged as corrupt and dropped.
            if (names != null && names.size() == 1) {
                String name = (String) names.get(0);
                // The state for the one pack is read from the same extras bundle, using the
                // ProgressTracker and the empty interceptor.
                AssetPackState packState = AssetPackState.fromBundle(extras, name, stateFactory, NoOpInterceptor.EMPTY);
                host.info("ListenerRegistryBroadcastReceiver.onReceive: %s", packState);
                PendingIntent confirmation = (PendingIntent) extras.getParcelable("confirmation_intent");
                // The confirmation intent is handed over before either executor task runs, whether
                // or not the SessionStore later accepts the bundle.
                if (confirmation != null) {
                    confirmationHandler.onIntent(confirmation);
                }

                // Both tasks read the same extras with no ordering between them; this one posts
                // the state and calls keepAlive only when processSessionBundleAsync returns true.
                uiExecutor.get().execute(() -> {
                    if (extractionChecker.processSessionBundleAsync(extras)) {
                        postState(packState);
                        sessionManagerProvider.get().keepAlive();
                    }
                });

                // A separate check gates the extractor loop, so a bundle can start extraction
                // without listeners seeing its state, or the reverse.
                executor.get().execute(() -> {
                    if (extractionChecker.processSessionBundle(extras)) {
                        completionCallback.run();
                    }
                });
            } else {
                host.error("Corrupt bundle received from broadcast.");
            }
        } else {
            host.error("Empty bundle received from broadcast.");
        }
    }

    /**
     * Callable outside the broadcast path as well; the state is always queued on the main looper
     * rather than delivered before returning.
     */
    public final void postState(AssetPackState state) {
        mainHandler.post(() -> notifyListeners(state));
    }
}

/*
 * Receives session state broadcasts and fans them out to listeners. onBroadcast reads the
 * session_state bundle. For status 3 with a copier available, it first hands the split file
 * intents to the copier, whose SplitVerifyCallback later posts status 5 or 6 onto the main thread
 * through postStateUpdate. Otherwise it dispatches the state at once. dispatchSessionState
 * notifies the local listener set first, then the base class's listeners. getInstance lazily
 * creates one shared static instance.
 */
package splitinstall.internal;

import app.update.service.PlayCoreLogger;
import app.update.state.StateBroadcaster;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.play.core.splitinstall.l;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SplitInstallListenerRegistry extends StateBroadcaster<SplitInstallSessionState> {
  @Nullable
  public static SplitInstallListenerRegistry instance;
  public final SplitCopierProvider copierProvider;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Iteration follows insertion order, and a listener appears at most once.
   */
  public final Set<SessionStateListener> listeners2 = new LinkedHashSet();

  public SplitInstallListenerRegistry(Context context, SplitCopierProvider copierProvider) {
    super(new PlayCoreLogger("SplitInstallListenerRegistry"), new IntentFilter("com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService"), context);
    this.copierProvider = copierProvider;
  }

  public synchronized static SplitInstallListenerRegistry getInstance(Context context) {
    if (instance == null) {
         instance = new SplitInstallListenerRegistry(context, l.INSTANCE);
    }

    return instance;
  }

  public static PlayCoreLogger getLogger(SplitInstallListenerRegistry registry) {
    return registry.host;
  }

  public static void postStateUpdate(SplitInstallListenerRegistry registry, SplitInstallSessionState sessionState, int status, int errorCode) {
    registry.mainHandler.post(new SessionStateNotifier(registry, sessionState, status, errorCode));
  }

  @Override
  public final void onBroadcast(Context context, Intent intent) {
    Bundle bundleExtra = intent.getBundleExtra("session_state");
    // An intent without this bundle is dropped with no log and no dispatch.
    if (bundleExtra == null) {
      return;
    }

    SplitInstallSessionState sessionState = SplitInstallSessionState.fromBundle(bundleExtra);
    this.host.log("ListenerRegistryBroadcastReceiver.onReceive: %s", new Object[]{sessionState});
    ApiService apiService = this.copierProvider.getCopier();
    // With status 3 the split files are copied first; the callback reports the outcome.
    if (sessionState.getStatus() == 3 && apiService != null) {
      apiService.copyFiles(sessionState.getSplitFileIntents(), new SplitVerifyCallback(this, sessionState, intent, context));
    } else {
      this.dispatchSessionState(sessionState);
    }
  }

  public final synchronized void dispatchSessionState(SplitInstallSessionState sessionState) {
    // Iterates over a copy, so a listener that changes the set during onUpdate does not disturb
    // this loop; the method holds the registry's lock throughout.
    Iterator iterator = (new LinkedHashSet(this.listeners2)).iterator();

    while(iterator.hasNext()) {
      SessionStateListener listener2 = (SessionStateListener)iterator.next();
      listener2.onUpdate(sessionState);
    }

    super.notifyListeners(sessionState);
  }
}

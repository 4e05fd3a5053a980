/*
 * Reports copy outcomes back to the registry. Completion posts the captured state as status 5 with
 * error 0, and failure posts status 6 with the given code. onReady resends the original intent
 * once, marked with an extra.
 */
package splitinstall.internal;

import android.content.Context;
import android.content.Intent;

public final class SplitVerifyCallback implements SplitCopyCallback {
  public final SplitInstallListenerRegistry registry;
  public final SplitInstallSessionState sessionState;
  public final Intent intent;
  public final Context context;

  public SplitVerifyCallback(SplitInstallListenerRegistry registry, SplitInstallSessionState sessionState, Intent intent, Context context) {
    this.registry = registry;
    this.sessionState = sessionState;
    this.intent = intent;
    this.context = context;
  }

  public void onCompleted() {
    SplitInstallListenerRegistry.postStateUpdate(this.registry, this.sessionState, 5, 0);
  }

  public void onReady() {
    // Setting the flag before resending means a second ready report for the same intent only logs
    // a warning instead of broadcasting again.
    if (!this.intent.getBooleanExtra("triggered_from_app_after_verification", false)) {
      this.intent.putExtra("triggered_from_app_after_verification", true);
      this.context.sendBroadcast(this.intent);
      return;
    }

    SplitInstallListenerRegistry.getLogger(this.registry).warn("Splits copied and verified more than once.");
  }

  public void onFailure(int errorCode) {
    SplitInstallListenerRegistry.postStateUpdate(this.registry, this.sessionState, 6, errorCode);
  }
}

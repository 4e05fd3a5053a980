/*
 * Runnable that postStateUpdate sends to the main thread; when run it copies the session state
 * with a new status and error code and passes the copy to the registry's dispatchSessionState.
 */
package splitinstall.internal;

public final class SessionStateNotifier implements Runnable {
  public final SplitInstallListenerRegistry registry;
  public final SplitInstallSessionState sessionState;
  public final int status;
  public final int errorCode;

  public SessionStateNotifier(SplitInstallListenerRegistry registry, SplitInstallSessionState sessionState, int status, int errorCode) {
    this.registry = registry;
    this.sessionState = sessionState;
    this.status = status;
    this.errorCode = errorCode;
  }

  public void run() {
    // All other values, including split file intents, carry over unchanged.
    this.registry.dispatchSessionState(new SessionStateImpl(this.sessionState.getSessionId(), status, errorCode, this.sessionState.getBytesDownloaded(), this.sessionState.getTotalBytesToDownload(), this.sessionState.getModuleNames(), this.sessionState.getLanguages(), this.sessionState.getResolutionIntent(), this.sessionState.getSplitFileIntents()));
  }
}

/*
 * Listener type for session updates, fixing StateListener's type to SplitInstallSessionState.
 */
package splitinstall.internal;

import app.update.state.StateListener;

public interface SessionStateListener extends StateListener<SplitInstallSessionState> {}

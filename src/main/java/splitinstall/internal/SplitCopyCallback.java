/*
 * Outcome callbacks for copyFiles: completion, readiness, or failure with an error code.
 */
package splitinstall.internal;

public interface SplitCopyCallback {
  void onCompleted();

  void onReady();

  void onFailure(int errorCode);
}

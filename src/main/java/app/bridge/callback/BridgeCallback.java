/*
 * Declares two callbacks, one for acceptance and one for rejection.
 */
package app.bridge.callback;

public interface BridgeCallback {
    void onAccept();
    void onReject();
}

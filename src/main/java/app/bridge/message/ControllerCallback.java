/*
 * Declares show and hide callbacks, each also with a string-taking variant.
 */
package app.bridge.message;

public interface ControllerCallback {
    void onShow();
    void onShowWithData(String params);
    void onHide();
    void onHideWithData(String params);
}

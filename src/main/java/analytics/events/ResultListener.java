/*
 * Callback pair that reports whether an operation succeeded or failed.
 */
package analytics.events;

public interface ResultListener {
    void onSuccess();
    void onFailure();
}

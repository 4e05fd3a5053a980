package analytics.events.api;

/**
 * Told when the session and event counts change.
 */
public interface CountsListener {

    void onCountsUpdated();
}

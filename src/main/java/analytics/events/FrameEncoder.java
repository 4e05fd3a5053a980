package analytics.events;

/**
 * Encodes the completed frame files the watcher reports.
 */
public abstract class FrameEncoder implements StringListCallback {
    @Override
    public void onComplete() {
    }
}

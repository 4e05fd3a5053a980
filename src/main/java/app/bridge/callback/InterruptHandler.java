package app.bridge.callback;

/**
 * Handles an {@link InterruptedException}.
 */
public interface InterruptHandler {
    void onInterrupted(InterruptedException e);
}

package app.data.model;

import java.util.concurrent.ThreadFactory;

public final class ExecutorThreadFactory implements ThreadFactory {
    public static final ThreadFactory UPDATE_LISTENER_FACTORY =
        new ExecutorThreadFactory();
    /**
     * Passing null still selects the byte[] constructor, so this factory sets kind 1.
     */
    public static final ThreadFactory BACKGROUND_FACTORY =
        new ExecutorThreadFactory(null);

    // 0 names threads for update listeners, any other value for background asset pack work
    public final int kind;

    public ExecutorThreadFactory() {
        kind = 0;
    }

    // the array only selects this overload
    public ExecutorThreadFactory(byte[] marker) {
        kind = 1;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Only kind 0 gives UpdateListenerExecutor; every other value falls through to the
        // background name.
        if (kind != 0) {
            return new Thread(runnable, "AssetPackBackgroundExecutor");
        }
        return new Thread(runnable, "UpdateListenerExecutor");
    }
}

/*
 * Supplies objects on demand through get(), which builds a new instance on each call according to
 * kind. Which constructor overload is used fixes kind: 0 and 1 give single-thread executors with
 * different thread factories, 2 gives a PendingIntentSink and 3 a ProgressTracker. The static
 * factory methods can also be called directly.
 */
package app.data.model;

import app.update.service.Provider;
import app.update.service.ReflectUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorProvider implements Provider {
    // Chosen by the constructor overload; selects what get() creates.
    public final int kind;

    public ExecutorProvider() {
        this.kind = 0;
    }

    /**
     * The array argument is never read; only the choice of overload matters, so an empty array
     * selects kind 1 just as a full one does.
     */
    public ExecutorProvider(byte[] value) {
        this.kind = 1;
    }

    public ExecutorProvider(char[] value) {
        this.kind = 2;
    }

    public ExecutorProvider(short[] value) {
        this.kind = 3;
    }

    @Override
    public final Object get() {
        // Each call creates a fresh object, so two get() calls on one provider never share an
        // executor or sink.
        switch (this.kind) {
            case 0:
                return createFirstExecutor();
            case 1:
                return createSecondExecutor();
            case 2:
                return createStreamBuffer();
            // Because kind is final and set only by the constructors, only kind 3 reaches this
            // default branch.
            default:
                return createChunkBuffer();
        }
    }

    public static Executor createFirstExecutor() {
        ExecutorService executor = Executors.newSingleThreadExecutor(ExecutorThreadFactory.UPDATE_LISTENER_FACTORY);
        ReflectUtils.requireNonNullReturn(executor);
        return executor;
    }

    public static Executor createSecondExecutor() {
        ExecutorService executor = Executors.newSingleThreadExecutor(ExecutorThreadFactory.BACKGROUND_FACTORY);
        ReflectUtils.requireNonNullReturn(executor);
        return executor;
    }

    public static PendingIntentSink createStreamBuffer() {
        return new PendingIntentSink();
    }

    public static ProgressTracker createChunkBuffer() {
        return new ProgressTracker();
    }
}

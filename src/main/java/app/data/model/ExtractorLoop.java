/*
 * Drains extraction tasks from a SliceStore and dispatches each by runtime type to one of five
 * handlers. An AtomicBoolean keeps a single active loop; the loop ends when next() yields null or
 * throws a StorageException. A failing task has its version reported to the
 * AssetPackServiceCallback and its session cancelled through the SessionStore, after which
 * draining continues.
 */
package app.data.model;

import app.update.service.PlayCoreLogger;
import app.update.service.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorLoop {
    public static final PlayCoreLogger LOG;
    public final PackServiceStub fileHandler;
    public final PackServiceBinder sliceHandler;
    public final PackVerifier verifier;
    public final TaskDispatcher bundleTaskHandler;
    public final SessionStore extractor;
    public final Supplier<AssetPackServiceCallback> taskQueueProvider;
    public final AtomicBoolean running;
    public final ChunkHandler chunkHandler;
    public final SliceStore sliceStore;

    static {
        LOG = new PlayCoreLogger("ExtractorLooper");
    }

    public ExtractorLoop(final SessionStore extractor, final Supplier<AssetPackServiceCallback> taskQueueProvider,
                  final TaskDispatcher bundleTaskHandler, final PackServiceBinder sliceHandler, final PackServiceStub fileHandler,
                  final PackVerifier verifier, final ChunkHandler chunkHandler, final SliceStore sliceStore) {
        this.running = new AtomicBoolean(false);
        this.extractor = extractor;
        this.taskQueueProvider = taskQueueProvider;
        this.bundleTaskHandler = bundleTaskHandler;
        this.sliceHandler = sliceHandler;
        this.fileHandler = fileHandler;
        this.verifier = verifier;
        this.chunkHandler = chunkHandler;
        this.sliceStore = sliceStore;
    }

    public final void run() {
        ExtractorLoop.LOG.info("Run extractor loop");
        // compareAndSet lets only one caller loop at a time; a concurrent or nested run() logs and
        // returns at once.
        if (!this.running.compareAndSet(false, true)) {
            ExtractorLoop.LOG.warn("runLoop already looping; return");
            return;
        }
        while (true) {
            Object o2;
            try {
                o2 = this.sliceStore.next();
            }
            catch (StorageException ex) {
                ExtractorLoop.LOG.error("Error while getting next extraction task: %s", ex.getMessage());
                // A negative code ends the loop with no notify or cancel; a non-negative code is
                // passed as the session version to fail and cancel, and the loop still ends
                // because o2 stays null.
                if (ex.errorCode < 0) {
                    o2 = null;
                }
                else {
                    this.taskQueueProvider.get().notifySessionFailed(ex.errorCode);
                    this.reportFailure(ex.errorCode, ex);
                    o2 = null;
                }
            }
            // Null means no task is pending or next() failed; either way the loop stops.
            if (o2 == null) {
                break;
            }
            try {
                // An unknown task type is only logged, and the loop moves on to the next task.
                if (o2 instanceof SliceTask) {
                    this.bundleTaskHandler.handle((SliceTask)o2);
                }
                else if (o2 instanceof PackDetails) {
                    this.sliceHandler.handle((PackDetails)o2);
                }
                else if (o2 instanceof PackRecord) {
                    this.fileHandler.handle((PackRecord)o2);
                }
                else if (o2 instanceof PackTask) {
                    this.verifier.handle((PackTask)o2);
                }
                else if (o2 instanceof PackStreamTask) {
                    this.chunkHandler.handle((PackStreamTask)o2);
                }
                else {
                    ExtractorLoop.LOG.error("Unknown task type: %s", o2.getClass().getName());
                }
            }
            catch (Exception ex2) {
                ExtractorLoop.LOG.error("Error during extraction task: %s", ex2.getMessage());
                // The task is cast to Tag to read its version, so one failed task fails only its
                // own session.
                this.taskQueueProvider.get().notifySessionFailed(((Tag)o2).version);
                this.reportFailure(((Tag)o2).version, ex2);
            }
        }
        // Cleared on normal exit so a later run() can start the loop again.
        this.running.set(false);
    }

    /**
     * Cancels the session, then handles the cancel, in that order; a StorageException from either
     * is logged and swallowed, so run() keeps draining tasks.
     */
    public final void reportFailure(final int version, final Exception ex) {
        try {
            this.extractor.cancelSession(version);
            this.extractor.handleSessionCancel(version);
        }
        catch (StorageException ex2) {
            ExtractorLoop.LOG.error("Error during error handling: %s", ex2.getMessage());
        }
    }
}

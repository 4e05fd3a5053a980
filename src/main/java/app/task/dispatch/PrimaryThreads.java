/*
 * Provides the Handlers and thread pool that dispatched work runs on. The background HandlerThread
 * and the cached thread pool live in static fields guarded by a static lock, so all instances
 * share them, while each instance wraps the main looper and the shared thread's looper in its own
 * Handlers. Each constructor call restarts the thread if it has died, and creates the pool only
 * once.
 */
package app.task.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@AnyThread
public final class PrimaryThreads {
    
    /**
     * Static monitor for both shared fields, so concurrent constructors in separate instances
     * still start at most one live thread and one pool.
     */
    @NonNull public static final Object lock = new Object();
    @Nullable public static HandlerThread primaryThread = null;
    @Nullable public static ExecutorService executorService = null;
    
    @NonNull public final Handler mainHandler;
    @NonNull public final Handler backgroundHandler;
    
    public PrimaryThreads() {
        synchronized (lock) {
            // Start the thread if necessary
            if (primaryThread == null || !primaryThread.isAlive()) {
                primaryThread = new HandlerThread("KochavaPrimaryThread");
                primaryThread.start();
            }
            // Create executor if necessary
            if (executorService == null) {
                executorService = Executors.newCachedThreadPool();
            }
            // Get primary looper and verify it can be used
            Looper looper = primaryThread.getLooper();
            // getLooper blocks until the started thread has prepared its looper and returns null
            // if the thread is not alive, so null means it died before a looper existed.
            if (looper == null) {
                throw new RuntimeException("Failed to start KochavaPrimaryThread");
            }
            // Configure handlers around instanced primary thread
            mainHandler = new Handler(Looper.getMainLooper());
            backgroundHandler = new Handler(looper);
        }
    }
    
    @NonNull
    public Handler getMainHandler() { return mainHandler; }
    
    @NonNull
    public Handler getBackgroundHandler() { return backgroundHandler; }
    
    @NonNull
    public ExecutorService getExecutorService() {
        // The field is public and non-final, so it is checked again on each call rather than
        // assumed set by the constructor.
        if (executorService == null) {
            throw new RuntimeException("Failed to start threadpool");
        }
        return executorService;
    }
    
}

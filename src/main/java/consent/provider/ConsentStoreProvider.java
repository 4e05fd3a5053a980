/*
 * Lazily creates one shared ConsentStoreProvider and hands it out as a LogDispatcher.
 */
package consent.provider;

import app.logging.api.LogController;
import app.logging.api.LogDispatcher;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public final class ConsentStoreProvider
        extends LogController {

    @Nullable public static volatile LogDispatcher instance = null;
    @NonNull public static final Object lock = new Object();

    @NonNull
    public static LogDispatcher getInstance() {
        // Double-checked locking. The unlocked check skips the lock once the instance exists, the
        // locked check stops two threads from both creating one, and volatile publishes the built
        // instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConsentStoreProvider();
                }
            }
        }

        return instance;
    }
}

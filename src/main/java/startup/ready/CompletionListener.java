/*
 * Receives one callback when an asynchronous initializer's task has finished.
 */
package startup.ready;

import androidx.annotation.AnyThread;

@AnyThread
public interface CompletionListener {

    void onComplete();
}

/*
 * Verdict on one load: whether it succeeded, whether to retry, and after what delay.
 */
package app.net.response;

import androidx.annotation.AnyThread;

@AnyThread
public interface LoadOutcome {

    boolean shouldRetry();

    long getDelay();

    boolean isSuccess();

}

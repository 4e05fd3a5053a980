package sdk.consent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Exposes consent state of user and tracking modes.
 */
@AnyThread
public interface ConsentState
{
    /**
     * @param mode mode to test for
     * @return True if the mode exist
     */
    boolean hasMode(@NonNull String mode);

    /**
     * @return True if the consent state is ready
     */
    boolean isReady();
}

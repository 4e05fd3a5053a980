package sdk.consent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * Listener for state changes
 */
@AnyThread
public interface ConsentListener {
    /**
     * Called when tracking modes changes
     *
     * @param consentState new consent state of tracking modes
     */
    @UiThread
    void onConsentChanged(@NonNull ConsentState consentState);
}

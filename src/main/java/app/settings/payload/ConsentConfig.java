package app.settings.payload;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.json.value.JsonArrayValue;
import app.json.value.JsonStore;
import sdk.consent.ConsentState;

/**
 * Contains consent configuration.
 */
@AnyThread
public interface ConsentConfig {
    /**
     * @return The time that the fetched instance of this object expires
     */
    long getExpiryTime();

    /**
     * @return An ID for the consent configuration
     */
    @NonNull String getId();

    /**
     * @return A JSON representation of this configuration
     */
    @NonNull JsonStore getConfigJson();

    /**
     * @return Settings of the consent endpoint
     */
    @NonNull
    EndpointSettings getEndpoint();

    /**
     * @return Information to display in the consent dialog
     */
    @NonNull
    PrivacyPolicy getPrivacyPolicy();

    /**
     * @return List of remote configurations this consent configuration exists for
     */
    @NonNull JsonArrayValue getRemoteConfig();

    /**
     * @return Refresh time range info
     */
    @NonNull RefreshTiming getRefreshTiming();

    /**
     * @return The state of the current consent and tracking modes.
     */
    @NonNull ConsentState getConsentState();

    /**
     * @return True if consent is enabled
     */
    boolean isEnabled();
}

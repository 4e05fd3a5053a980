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
     * @return The time that this configuration was received
     */
    long getReceivedTimeMillis();

    /**
     * @return The token sent with later requests
     */
    @NonNull String getToken();

    /**
     * @return A JSON representation of this configuration
     */
    @NonNull JsonStore toJson();

    /**
     * @return Settings of the audit endpoint
     */
    @NonNull
    EndpointSettings getAudit();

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
     * @return True once a configuration was received
     */
    boolean isReady();
}

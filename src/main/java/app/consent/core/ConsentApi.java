package app.consent.core;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import sdk.consent.ConsentListener;
import sdk.consent.ConsentState;
import app.consent.usprivacy.UsPrivacyApi;

/**
 * API front-end facing interface.
 */
@AnyThread
public interface ConsentApi {

    /**
     * Requests the current {@link ConsentState}.
     *
     * @return The non-null consent state. Returns a default state if the SDK is not started.
     */
    @NonNull
    ConsentState getConfig();

    /**
     * Sets the listener for getting notified when the config is received.
     * <p>
     * The call is ignored if the listener is null or the SDK is not started.
     *
     * @param listener A non-null instance of the results listener to be called.
     */
    void setConfigListener(@NonNull ConsentListener listener);

    /**
     * Registers an identity under the provided name. Before the SDK is started the identity is
     * kept for startup; afterwards it is passed to the running SDK. Names and values are
     * truncated to 128 characters, and at most 100 identities are accepted.
     *
     * @param identityName      A non-empty namespace.
     * @param identityValue     A non-empty value.
     */
    void registerIdentity(@NonNull String identityName, @NonNull String identityValue);

    /**
     * Starts the SDK. The call is ignored if the SDK has already been started, if no identities
     * are registered, or if not running in the primary process.
     *
     * @param context An application or activity context. Only its application context is used.
     */
    void start(@NonNull Context context);

    /**
     * Returns a {@link UsPrivacyApi} instance that is end-user-facing, which can be used to
     * read and update the US privacy opt-out and notice values.
     *
     * @return non-null.
     */
    @NonNull
    UsPrivacyApi getUsPrivacy();
}

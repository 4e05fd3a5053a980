/*
 * Defines the consent API that the controller exposes: storing settings values and a US privacy
 * string, building the privacy dialog (which can throw DialogNotReadyException), registering a
 * consent listener, and reading the settings store, the current ConsentState and a version string.
 */
package consent.session.controller;

import app.json.value.JsonStore;
import consent.ui.dialog.DialogViewFactory;
import app.consent.usprivacy.UsPrivacyApi;
import sdk.consent.ConsentListener;
import sdk.consent.ConsentState;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.consent.dialog.DialogNotReadyException;

@AnyThread
public interface ConsentHost
{
    void putValue(@NonNull final String key, @NonNull final String value);

    void handleCcpaString(@NonNull final String usPrivacyString);

    @NonNull
    DialogViewFactory createDialog(
            @NonNull final Context uiContext,
            @NonNull final UsPrivacyApi callback) throws DialogNotReadyException;

    void setListener(@NonNull final ConsentListener callback);

    @NonNull
    JsonStore getConsentSettings();

    @NonNull
    ConsentState getConsentState();

    @NonNull
    String getVersion();
}

package app.consent.usprivacy;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.consent.dialog.DialogNotReadyException;
import com.kochava.consent.usprivacy.UsPrivacyStringValue;

import consent.ui.dialog.DialogViewFactory;

/**
 * API front-end for access to US Privacy Consent.
 */
@AnyThread
public interface UsPrivacyApi {

    /**
     * Sets the overall sale opt-out for the current user.
     *
     * @param optOutSale the opt-out value.
     */
    void setOptOutSale(@NonNull final UsPrivacyStringValue optOutSale);

    /**
     * Gets the overall sale opt-out for the current user.
     *
     * @return will never be null.
     */
    @NonNull
    UsPrivacyStringValue getOptOutSale();

    /**
     * Sets the explicit notice given value.
     *
     * @param explicitNoticeGiven the notice value.
     */
    void setExplicitNoticeGiven(@NonNull final UsPrivacyStringValue explicitNoticeGiven);

    /**
     * @param activity A valid, started, Activity. Do not leak Activity contexts.
     * @return The non-null view factory.
     * @throws DialogNotReadyException If the SDK is not started or the context is invalid.
     */
    @NonNull
    DialogViewFactory buildDialog(@NonNull final Context activity)
            throws DialogNotReadyException;
}

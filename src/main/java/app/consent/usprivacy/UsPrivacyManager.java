/*
 * Reads and updates the US privacy string, parsing and rebuilding it with the UsPrivacyStrings
 * helpers and keeping no copy of its own. Every read goes through getString and every write
 * through setString, and both delegate to the ConsentHost given by setSdk. The parent calls setSdk
 * once it has started the SDK. Until then reads see an empty string and writes are dropped. All
 * methods synchronize on the lock shared with the parent, so state changes there and here are
 * serialized.
 */
package app.consent.usprivacy;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.consent.dialog.DialogNotReadyException;
import com.kochava.consent.usprivacy.UsPrivacyStringValue;

import app.logging.api.Logger;
import app.util2.StringUtil;
import consent.provider.ConsentStoreProvider;
import consent.session.controller.ConsentHost;
import consent.usprivacy.manager.UsPrivacyStrings;
import consent.ui.dialog.DialogViewFactory;

@AnyThread
public final class UsPrivacyManager
        implements UsPrivacyApi
{
    @NonNull
    public static final Logger logger =
            ConsentStoreProvider.getInstance().createLogger("Consent",
                                                              "UsPrivacy");

    /**
     * Null until the parent has started the SDK.
     */
    @Nullable
    public ConsentHost sdk = null;

    /**
     * The lock shared with the parent; all member state is guarded by it.
     */
    @NonNull
    public final Object lock;

    /**
     * @param lock The non-null lock shared with the parent.
     */
    @AnyThread
    public UsPrivacyManager(@NonNull final Object lock) {
        // This is the parent's static lock, so the parent's start and calls here never run at the
        // same time.
        this.lock = lock;
    }

    /**
     * @param lock The non-null lock shared with the parent.
     */
    @AnyThread
    @NonNull
    public static UsPrivacyManager create(@NonNull final Object lock) {
        return new UsPrivacyManager(lock);
    }

    @AnyThread
    @Override
    public final void setOptOutSale(@NonNull final UsPrivacyStringValue optOutSale) {
        // The read-modify-write happens under one hold of the lock, so another setter cannot slip
        // in between getString and setString. Java locks are reentrant, so the nested synchronized
        // blocks do not deadlock.
        synchronized (this.lock) {
            if (optOutSale == null) {
                logger.warn("setOptOutSale: Invalid value");
                return;
            }

            // Before start, getString returns "" and setString returns early, so the new value is
            // not stored anywhere.
            this.setString(UsPrivacyStrings.setOptOut(this.getString(),
                                                      optOutSale));
        }
    }

    @SuppressWarnings("NullableProblems")
    @AnyThread
    @NonNull
    @Override
    public final UsPrivacyStringValue getOptOutSale() {
        synchronized (this.lock) {
            // Before start this parses the empty string returned by getString.
            return UsPrivacyStrings.getOptOut(this.getString());
        }
    }

    @AnyThread
    @Override
    public final void setExplicitNoticeGiven(@NonNull final UsPrivacyStringValue explicitNoticeGiven) {
        synchronized (this.lock) {

            if (explicitNoticeGiven == null) {
                logger.warn("setExplicitNoticeGiven: Invalid value");
                return;
            }

            // Follows the same pattern as setOptOutSale, changing only the notice field of the
            // current string.
            this.setString(UsPrivacyStrings.setNotice(this.getString(),
                                                      explicitNoticeGiven));
        }
    }

    @AnyThread
    @NonNull
    @Override
    public final DialogViewFactory buildDialog(@NonNull final Context activity)
            throws DialogNotReadyException {
        // The SDK is checked first, so a null activity before start reports "SDK Not Started".
        synchronized (this.lock) {

            //noinspection ConstantConditions
            if (this.sdk == null) {
                logger.warn("buildDialog failed, sdk not started");
                throw new DialogNotReadyException("SDK Not Started");
            } else if (activity == null) {
                logger.warn("buildDialog failed, invalid context");
                throw new DialogNotReadyException("Invalid context");
            }

            logger.debug("buildDialog: ");

            // The factory receives this manager along with the activity.
            return this.sdk.createDialog(activity, this);
        }
    }

    /**
     * @return the current US privacy string, or an empty string if the SDK is not started.
     */
    @SuppressWarnings("NullableProblems")
    @AnyThread
    @NonNull
    public final String getString() {
        synchronized (this.lock) {
            if (this.sdk == null) {
                logger.warn("getString failed, sdk not started");
                return "";
            } else {
                // The host's version value serves as the current US privacy string.
                return this.sdk.getVersion();
            }
        }

    }

    /**
     * Sets the SDK Core instance, or null.
     */
    @AnyThread
    public final void setSdk(@Nullable final ConsentHost sdk) {
        synchronized (this.lock) {
            // Setting this under the shared lock keeps it from changing partway through another
            // method's read-modify-write.
            this.sdk = sdk;
        }
    }

    /**
     * Passes the US privacy string, truncated to 128 characters, to the SDK.
     *
     * @param usPrivacyString the new US privacy string.
     */
    @SuppressWarnings("NullableProblems")
    @AnyThread
    public final void setString(@NonNull final String usPrivacyString) {
        synchronized (this.lock) {
            if (this.sdk == null) {
                logger.warn("setString failed, sdk not started");
                return;
            }

            logger.debug("setString: usPrivacyString: " + usPrivacyString);

            // A null string is sent as "" instead of being passed on.
            this.sdk.handleCcpaString((usPrivacyString != null)
                                      ? StringUtil.truncate(usPrivacyString, 128)
                                      : "");
        }
    }
}

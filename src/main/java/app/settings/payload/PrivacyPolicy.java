/*
 * Read-only view of the consent dialog's content: link URIs and texts for the privacy policy, data
 * access and data deletion, an optional image, the header, body, opt-out and confirm texts, the
 * opt-out default, and a validity check.
 */
package app.settings.payload;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface PrivacyPolicy {
    boolean hasImage();

    @NonNull
    Uri getPrivacyPolicyUri();

    @NonNull
    Uri getDeleteDataUri();

    @NonNull
    String getOptOutDetailText();

    @NonNull
    String getAccessDataText();

    @NonNull
    String getConfirmText();

    boolean isOptOutDefault();

    @NonNull
    Uri getImageUri();

    @NonNull
    String getDialogBodyText();

    @NonNull
    Uri getAccessDataUri();

    @NonNull
    String getPrivacyPolicyText();

    @NonNull
    String getOptOutText();

    @NonNull
    String getDeleteDataText();

    @NonNull
    String getDialogHeaderText();

    @NonNull
    String getImageText();

    boolean isValid();
}

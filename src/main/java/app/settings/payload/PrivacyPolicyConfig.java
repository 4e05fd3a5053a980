/*
 * Consent dialog content mapped from JSON keys into final string fields plus an opt-out flag.
 * fromJson deserializes a JsonStore into this class and falls back to an all-empty instance on a
 * JsonException, so callers get a value either way. The URL getters parse their stored string on
 * each call, the text getters return fields as stored, and isValid checks that the required links
 * and texts are all present.
 */
package app.settings.payload;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonException;

import app.json.annotation.JsonField;
import app.json.value.JsonMapper;
import app.json.value.JsonStore;
import app.util2.StringUtil;

@AnyThread
public final class PrivacyPolicyConfig implements PrivacyPolicy {
    @NonNull
    @JsonField(key = "privacy_policy_url")
    private final String privacyPolicyUrl;

    @NonNull
    @JsonField(key = "privacy_policy_text")
    private final String privacyPolicyText;

    @NonNull
    @JsonField(key = "access_data_url")
    private final String accessDataUrl;

    @NonNull
    @JsonField(key = "access_data_text")
    private final String accessDataText;

    @NonNull
    @JsonField(key = "delete_data_url")
    private final String deleteDataUrl;

    @NonNull
    @JsonField(key = "delete_data_text")
    private final String deleteDataText;

    @NonNull
    @JsonField(key = "image_url")
    private final String imageUrl;

    @NonNull
    @JsonField(key = "image_text")
    private final String imageText;

    @NonNull
    @JsonField(key = "dialog_header_text")
    private final String dialogHeaderText;

    @NonNull
    @JsonField(key = "dialog_body_text")
    private final String dialogBodyText;

    @NonNull
    @JsonField(key = "opt_out_text")
    private final String optOutText;

    @NonNull
    @JsonField(key = "opt_out_detail_text")
    private final String optOutDetailText;

    @JsonField(key = "opt_out_default")
    private final boolean optOutDefault;

    @NonNull
    @JsonField(key = "confirm_text")
    private final String confirmText;

    /**
     * Every text and URL starts empty and the opt-out default starts false. fromJson returns this
     * same instance on failure, and isValid is false for it because its texts are empty.
     */
    public PrivacyPolicyConfig() {
        privacyPolicyUrl = "";
        privacyPolicyText = "";

        accessDataUrl = "";
        accessDataText = "";

        deleteDataUrl = "";
        deleteDataText = "";

        imageUrl = "";
        imageText = "";

        dialogHeaderText = "";
        dialogBodyText = "";

        optOutText = "";
        optOutDetailText = "";
        optOutDefault = false;

        confirmText = "";
    }

    @NonNull
    public static PrivacyPolicy fromJson(@NonNull final JsonStore json) throws IllegalStateException {
        // Only JsonException is caught. It yields the all-empty instance instead of an error,
        // which isValid then rejects.
        try {
            return JsonMapper.deserialize(json, PrivacyPolicyConfig.class);
        } catch (final JsonException ignore) {
            return new PrivacyPolicyConfig();
        }
    }

    @Override
    public boolean hasImage() {
        // An image counts as present whenever imageUrl is non-empty, whether or not it parses to a
        // usable URI.
        return !StringUtil.isNullOrEmpty(imageUrl);
    }

    @Override
    @NonNull
    public Uri getPrivacyPolicyUri() {
        // Parsed anew from the stored string on each call through StringUtil.parseUri; the same
        // holds for the other URI getters.
        return StringUtil.parseUri(privacyPolicyUrl);
    }

    @Override
    @NonNull
    public Uri getDeleteDataUri() {
        return StringUtil.parseUri(deleteDataUrl);
    }

    @Override
    @NonNull
    public String getOptOutDetailText() {
        return optOutDetailText;
    }

    @Override
    @NonNull
    public String getAccessDataText() {
        return accessDataText;
    }

    @Override
    @NonNull
    public String getConfirmText() {
        return confirmText;
    }

    @Override
    public boolean isOptOutDefault() {
        return optOutDefault;
    }

    @Override
    @NonNull
    public Uri getImageUri() {
        return StringUtil.parseUri(imageUrl);
    }

    @Override
    @NonNull
    public String getDialogBodyText() {
        return dialogBodyText;
    }

    @Override
    @NonNull
    public Uri getAccessDataUri() {
        return StringUtil.parseUri(accessDataUrl);
    }

    @Override
    @NonNull
    public String getPrivacyPolicyText() {
        return privacyPolicyText;
    }

    @Override
    @NonNull
    public String getOptOutText() {
        return optOutText;
    }

    @Override
    @NonNull
    public String getDeleteDataText() {
        return deleteDataText;
    }

    @Override
    @NonNull
    public String getDialogHeaderText() {
        return dialogHeaderText;
    }

    @Override
    @NonNull
    public String getImageText() {
        return imageText;
    }

    @Override
    public boolean isValid() {
        // Returns false when any of the privacy policy, access data or delete data URIs is the
        // Uri.EMPTY instance, or when any of the eight checked texts is null or empty. The image
        // URL, image text and opt-out default are not checked. Example: all fields filled but
        // confirmText empty gives false.
        return !(getPrivacyPolicyUri() == Uri.EMPTY || StringUtil.isNullOrEmpty(getPrivacyPolicyText()) ||
                getAccessDataUri() == Uri.EMPTY || StringUtil.isNullOrEmpty(getAccessDataText()) ||
                getDeleteDataUri() == Uri.EMPTY || StringUtil.isNullOrEmpty(getDeleteDataText()) ||
                StringUtil.isNullOrEmpty(getDialogHeaderText()) ||
                StringUtil.isNullOrEmpty(getDialogBodyText()) || StringUtil.isNullOrEmpty(getOptOutText()) ||
                StringUtil.isNullOrEmpty(getOptOutDetailText()) || StringUtil.isNullOrEmpty(getConfirmText()));
    }
}

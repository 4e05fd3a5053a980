/*
 * Endpoint settings read from the enabled and url keys. The URL is parsed again on each getUri
 * call, and the enabled flag is reported apart from usability.
 */
package app.settings.payload;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.json.annotation.JsonField;
import app.util2.StringUtil;

/**
 * Holds whether an endpoint is enabled and its URL
 */
@AnyThread
public final class EndpointConfig implements EndpointSettings {
    @JsonField(key = "enabled")
    private final boolean enabled;

    @NonNull
    @JsonField(key = "url")
    private final String url;

    public EndpointConfig() {
        enabled = false;
        url = "";
    }

    @NonNull
    public static EndpointSettings createDefault() {
        return new EndpointConfig();
    }

    @Override
    @NonNull
    public Uri getUri() {
        return StringUtil.parseUri(url);
    }

    @Override
    public boolean isUsable() {
        // Usable needs a non-empty url whose parse result is not equal to Uri.EMPTY. The default
        // instance has an empty url and is disabled, so it is not usable.
        return !StringUtil.isNullOrEmpty(url) && !getUri().equals(Uri.EMPTY);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}

/*
 * Sends a consent request: the package name, platform, SDK version, language and an identifier
 * object are serialized to JSON and sent through a UriLoader. create fills the fields and returns
 * the ConsentRequester view. execute builds the body from buildIds, adds an optional token header,
 * and loads with the given retry count, passing this object as the Fetcher. That Fetcher's
 * evaluate method decides between success and retry.
 */
package app.settings.payload;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kochava.core.json.internal.JsonException;
import com.kochava.core.json.internal.JsonType;

import app.json.annotation.JsonField;
import app.json.value.JsonMapper;
import app.json.value.JsonObjectWrapper;
import app.json.value.JsonStore;
import app.json.value.JsonValue;
import app.json.value.JsonValueImpl;
import app.net.response.Fetcher;
import app.net.response.LoadOutcome;
import app.net.response.LoadOutcomeImpl;
import app.net.response.Response;
import app.net.response.UriLoader;
import app.net.response.UriLoaderImpl;
import app.util2.StringUtil;

/**
 * Consent request payload with the list of IDs, and the sender for it
 */
@AnyThread
public final class ConsentRequest implements ConsentRequester, Fetcher {
    @NonNull
    @JsonField(key = "pkg")
    private final String packageName;

    @NonNull
    @JsonField(key = "platform")
    private final String platform;

    @NonNull
    @JsonField(key = "sdk_version")
    private final String sdkVersion;

    @NonNull
    @JsonField(key = "language")
    private final String language;

    @NonNull
    @JsonField(key = "ids")
    private final JsonStore ids;

    /**
     * Leaves every field empty: blank strings and an empty ids object, so buildIds on such an
     * instance yields only empty values.
     */
    public ConsentRequest() {
        packageName = "";
        platform = "";
        sdkVersion = "";
        language = "";
        ids = JsonObjectWrapper.createEmpty();
    }

    /**
     * Creates an instance
     *
     * @param ids List of identifiers used in the request
     */
    @NonNull
    public static ConsentRequester create(@NonNull final String packageName, @NonNull final String platform,
                                          @NonNull final String sdkVersion, @NonNull final String language,
                                          @NonNull final JsonStore ids) {
        // Stores ids.copy() rather than the caller's store, and returns the ConsentRequester
        // interface, so callers see only execute.
        return new ConsentRequest(packageName, platform, sdkVersion, language, ids.copy());
    }

    @Override
    @NonNull
    @WorkerThread
    public Response execute(@NonNull final Context context, final int retries, @NonNull final Uri uri,
                            @NonNull final String token) {
        // The body is the serialized request from buildIds, wrapped as a JSON object value. If
        // serialization failed, it is an empty object.
        final UriLoader loader = UriLoaderImpl.create(context, uri, JsonValueImpl.ofObject(buildIds()));

        // The Token header is added only for a non-null, non-empty token, so a request made with
        // an empty token goes out without the header.
        if (!StringUtil.isNullOrEmpty(token)) {
            loader.put("Token", token);
        }

        return loader.load(retries, this);
    }

    /**
     * Accepts only a sent request whose body is a JSON object, otherwise asks for a retry
     */
    @Override
    @NonNull
    public LoadOutcome evaluate(final int code, final boolean measuredSent,
                                       @NonNull final JsonValue body) {
        // The status code is not consulted. A request that was not sent, or whose body is any type
        // other than a JSON object (for example an array or a string), is retried, and every other
        // case counts as success.
        if (!measuredSent) {
            return LoadOutcomeImpl.retry();
        }

        if (body.getType() != JsonType.JsonObject) {
            return LoadOutcomeImpl.retry();
        }

        return LoadOutcomeImpl.success();
    }

    /**
     * Serializes this request to send.
     * <p>
     * Returns an empty object when serialization fails
     */
    @NonNull
    public JsonStore buildIds() {
        // Serializes the whole request, not only the ids, under the keys pkg, platform,
        // sdk_version, language and ids. A JsonException is swallowed, and an empty object is sent
        // in its place.
        try {
            return JsonMapper.serialize(this);
        } catch (final JsonException ignore) {
            return JsonObjectWrapper.createEmpty();
        }
    }

    public ConsentRequest(@NonNull final String packageName, @NonNull final String platform,
                          @NonNull final String sdkVersion, @NonNull final String language,
                          @NonNull final JsonStore ids) {
        this.packageName = packageName;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
        this.language = language;
        this.ids = ids;
    }
}
